package com.lanvirel.fightphotoeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.markushi.ui.CircleButton;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeAd;

import styling.ViewStyler;

import androidx.appcompat.app.AppCompatActivity;


import ads.AdFlags;

import prefs.AppPreferenceHolder;

import com.zomato.photofilters.imageprocessors.SubFilter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.touch.AdFlowStarter;

import app.editor.EffectsAdClickListener;
import app.editor.AddTextStickerListener;
import app.editor.AlignCenterClickListener;
import app.editor.AlignLeftClickListener;
import app.editor.ApplyFormatClickListener;
import app.editor.ClearBackgroundRunnable;
import app.editor.ClearTextClickListener;
import app.editor.DoubleTapListener;
import app.editor.EditorTouchListener;
import app.editor.EffectThumbAdapter;
import app.editor.EffectsClickListener;
import app.editor.EffectsSeekBarListener;
import app.editor.FormatClickListener;
import app.editor.FocusChangeListener;
import app.editor.EditorRotatePhotoMoveListener;
import app.editor.MainApplication;
import app.editor.PhotoRotateEditorMoveListener;
import app.editor.SaveTextClickListener;
import app.editor.TextEditDialog;
import app.editor.TextToolClickListener;
import app.editor.ToggleBottomPanelListener;
import app.editor.ToggleExtraPanelListener;
import app.editor.ToggleSidePanelListener;
import app.editor.ToggleTopPanelListener;
import app.editor.UnderlineToggleClickListener;
import app.editor.ZoomScaleListener;

import com.google.android.gms.ads.AdRequest;

import com.almeros.android.multitouch.MoveGestureDetector;
import com.almeros.android.multitouch.RotateGestureDetector;

import app.editor.StickerView;
import app.stickers.TextStickerView;

import w.PrefKeys;

/**
 * Fields are public, and onCreate passes this instance to many listener, adapter and dialog
 * objects, so treat every field as reachable from outside the class when renaming or changing it.
 */
public class EffectsActivity extends AppCompatActivity {

    /**
     * Static, so it outlives any one activity instance and is shared with every class that reads
     * it; no method in this class assigns it. applycolor, applyShadowColor, apply_format and the
     * second half of refreshEditorButtons check it for null, while applyFonts and the alignment
     * read at the top of refreshEditorButtons expect it to be set already.
     */
    public static TextStickerView textEditor;
    /**
     * Static container around photoView; onCreate sizes it to the scaled bitmap and gives it
     * EditorTouchListener in mode 1, while photoView itself gets the mode 0 instance.
     */
    public static RelativeLayout imageContainer;

    /**
     * Second argument of every setShadowColor call in applyShadowColor. Nothing in this class
     * changes it from 0, so any other value has to be written into this public field before a
     * shadow colour is tapped.
     */
    public int shadowOffset = 0;
    /**
     * A value of 1 makes applyFonts apply the new font as Typeface.BOLD, any other value as
     * Typeface.NORMAL. apply_format sets it to 1 or 0 together with boldEnabled, so a font picked
     * after bold was switched on stays bold.
     */
    public int fontStyle = 0;
    /**
     * While true, apply_format skips the underline toggle; nothing in this class sets it.
     */
    public boolean underlineLocked = false;
    public int defaultTextSize = 10;
    /**
     * Bold toggle state, read and flipped only by apply_format. refreshEditorButtons tints
     * boldButton from the sticker but leaves this flag alone, so the next bold tap toggles from
     * this value and not from what the button currently shows.
     */
    public boolean boldEnabled = false;

    public int selectedColor;

    /**
     * Five tool buttons; onCreate gives each its own listener (top, side, bottom and extra panel
     * toggles, then the text tool), and resetStyleHighlights tints all five back to option_normal.
     */
    public ImageButton toolButton1, toolButton2, toolButton3, toolButton4, toolButton5;

    /**
     * Built while the activity object is constructed, which happens on the main thread, so posted
     * work runs there; applycolor, applyFonts and applyShadowColor use it to run
     * ClearBackgroundRunnable 300 ms after a tap.
     */
    public final Handler handler = new Handler();
    /**
     * Font button that currently carries font_selected_bg. applyFonts clears its background before
     * moving the highlight; resetStyleHighlights clears the background but keeps the reference.
     */
    public Button selectedFontButton;
    public LinearLayout stickerPanel;
    public LinearLayout toolPanel;
    /**
     * Alignment buttons. onCreate pairs these fields with the view ids crosswise, so check there
     * which view each field holds before changing refreshEditorButtons or apply_format.
     */
    public ImageButton alignLeftButton;
    public ImageButton alignRightButton;
    public ImageButton alignCenterButton;

    public ImageButton boldButton;

    /**
     * Typeface that apply_format reapplies when bold is toggled, so toggling keeps the chosen
     * font. applyFonts sets it from an asset and refreshEditorButtons copies it from the sticker;
     * it stays null until one of them runs.
     */
    public Typeface currentTypeface;

    public ImageButton underlineButton;
    /**
     * Five style labels that resetStyleHighlights tints back to option_normal.
     */
    public TextView styleLabel1;
    public TextView styleLabel2;
    public TextView styleLabel3;
    public TextView styleLabel4;
    public TextView styleLabel5;

    public HorizontalScrollView colorScroll;

    /**
     * Text and shadow panels, hidden together with the colour, sticker and shadow scrolls by
     * hidePanels.
     */
    public RelativeLayout textPanel;
    public RelativeLayout shadowPanel;

    /**
     * Shadow width bar, wired to EffectsSeekBarListener in mode 1; refreshEditorButtons sets its
     * progress from the sticker's shadow width.
     */
    public SeekBar shadowSeekBar;
    /**
     * Text size bar, wired to EffectsSeekBarListener in mode 0; refreshEditorButtons sets it from
     * the sticker's text size cast to int.
     */
    public SeekBar textSizeSeekBar;

    public ImageView photoView;
    public Matrix touchMatrix;

    /**
     * Picture read from temp_img.png and fitted by scaleBitmapDown. Every filter starts from it
     * again through drawImageToBitmap, so effects replace each other instead of stacking.
     */
    public Bitmap originalBitmap;
    /**
     * Fresh ARGB_8888 copy of originalBitmap made by drawImageToBitmap before each filter; until
     * the first filter it is the same object as originalBitmap.
     */
    public Bitmap workingBitmap;
    /**
     * Result of the most recent filter. The effectOriginal case leaves it unchanged even though
     * the unfiltered picture is then on screen.
     */
    public Bitmap previousBitmap;
    /**
     * Each filter case in setEffect sets it to the same bitmap as previousBitmap.
     */
    public Bitmap lastBitmap;

    /**
     * Display size in pixels and density, read in onCreate; the height and density fix how much of
     * the screen the picture may fill.
     */
    public int screenWidth;
    public int screenHeight;
    public float screenDensity;

    /**
     * Bitmap size recorded by resetImageMatrix for its centring arithmetic.
     */
    public int imageWidth;
    public int imageHeight;

    /**
     * Four option buttons, plus effectButton, which tracks the effect thumbnail carrying
     * effect_selected_bg and starts as the view with id effect1.
     */
    public ImageButton optionButton1, optionButton2, optionButton3, optionButton4, effectButton;
    public TextView optionLabel1, optionLabel2, optionLabel3, optionLabel4;

    /**
     * Scroll rows for shadow colours and sticker categories; hidePanels hides the first two, and
     * formatScroll is left to other code.
     */
    public HorizontalScrollView shadowScroll;
    public HorizontalScrollView stickerScroll;
    public HorizontalScrollView formatScroll;
    /**
     * Overlay that Back hides first; only when it is not visible does Back show exitPanel.
     */
    public RelativeLayout overlayLayout;
    /**
     * Three-column grid of sticker thumbnails; onCreate and ShowStickers each attach a fresh
     * EffectThumbAdapter and GridLayoutManager to it.
     */
    public RecyclerView stickerGrid;
    /**
     * Text colour and shadow colour circles that carry color_selected_circle; each picker clears
     * the old circle's background before highlighting the new one.
     */
    public CircleButton selectedColorButton;
    public CircleButton selectedShadowButton;
    /**
     * Replaced by a new adapter every time ShowStickers runs.
     */
    public EffectThumbAdapter stickerAdapter;
    /**
     * Category name and thumbnail count passed to EffectThumbAdapter; the defaults match the
     * characters category that onCreate shows and highlights first.
     */
    public String categoryName = "characters";
    public int stickerCount = 90;

    /**
     * Fifteen category buttons, handled by ShowStickers and reset together by resetStickerColors.
     */
    public Button powerButton, charactersButton, alienButton, bandageButton, bloodButton, bruisesButton, vehicleButton, eyesButton, fireButton, ghostButton,
            hairButton, knifeButton, scratchButton, smokeButton, stitchesButton;

    /**
     * Font preview buttons. onCreate gives each the typeface it stands for, and applyFonts loads
     * the same asset file again when it is tapped, so a renamed font file has to change in both
     * places.
     */
    public Button fontAlgerButton, fontBackToBlackButton, fontArialButton,
            fontBellButton, fontBellBButton, fontBelliButton, fontArizoniaButton, fontBernhcButton, fontBroadwButton, fontBrushButton,
            fontCastelarButton, fontDancingButton, fontForteButton, fontHugsButton, fontMagnetButton, fontMisteralButton,
            fontRageButton, fontScriptBlButton, fontShowgButton, fontSofiaButton, fontMaturaButton, fontVineritcButton, fontVivaldiButton,
            fontVladimirButton, fontHarangtonButton, fontGigiButton, fontMathleteButton, fontMtCorsvaButton, fontNiagengButton, fontBodBlarButton, fontMtScriptButton;
    /**
     * Exit confirmation panel, invisible from onCreate until Back is pressed while the overlay is
     * hidden.
     */
    public RelativeLayout exitPanel;

    /**
     * Exit panel buttons, wired to EffectsClickListener modes 0 and 1 in onCreate.
     */
    public Button confirmExitButton, cancelExitButton;

    /**
     * Alias for this instance, handed to the comment dialog and to MainApplication.
     */
    public final EffectsActivity activity = EffectsActivity.this;

    /**
     * Per-category key that ShowStickers sets next to categoryName; it is not read inside this
     * class.
     */
    public String categoryKey = "charactersC";

    // image transform state: scale, rotation and pivot
    public Matrix transformMatrix = new Matrix();
    /**
     * resetImageMatrix puts scaleFactor back to 1 and rotationAngle to 0, but only scaleFactor
     * enters the matrix it builds.
     */
    public float scaleFactor = 1.0F;
    public float rotationAngle = 0.0F;
    /**
     * Pivot at half the bitmap's width and height, set by resetImageMatrix.
     */
    public float centerX = 0.0F;
    public float centerY = 0.0F;

    /**
     * Gesture detectors built in onCreate from the application context, each with a listener that
     * receives this activity; rotation and panning come from the multitouch library.
     */
    public ScaleGestureDetector scaleDetector;
    public RotateGestureDetector rotationDetector;
    public MoveGestureDetector panDetector;
    public GestureDetector gestureDetector;
    /**
     * Touch listener in mode 0, installed on photoView; imageContainer gets a separate
     * EditorTouchListener in mode 1.
     */
    public final EditorTouchListener imageTouchListener = new EditorTouchListener(this, 0);

    public ProgressDialog progressDialog;

    /**
     * Raw ArrayList created empty in onCreate, like stickerLayers; elements read from it come back
     * as Object and need casts.
     */
    public ArrayList effectHistory;
    public StickerView textDrawer;
    public ArrayList stickerLayers;

    /**
     * Text entry dialog, built in full in onCreate, including its views, keyboard setup and save
     * and clear listeners.
     */
    public TextEditDialog commentDialog;

    /**
     * Banner ad view. Inside onCreate's native ad block a local NativeAdView with the same name
     * hides this field; the banner code after that block uses the field again.
     */
    public AdView adView;

    /**
     * Panel offering the purchase for locked sticker categories; ShowStickers hides it first, and
     * the gated categories show it again unless isStickerUnlocked reports true.
     */
    public RelativeLayout purchasePanel;
    public ImageButton purchaseButton;

    /**
     * "Mypref" preferences and an editor opened in onCreate; nothing in this class writes a key
     * through them.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Brings the text tool controls in line with textEditor: the alignment highlight,
     * currentTypeface, the underline and bold tints, and both seek bars. The alignment value is
     * read before the null check further down, so a caller must have set textEditor first;
     * everything after that check is skipped when it is null.
     */
    public void refreshEditorButtons() {
        // All three alignment buttons start in the option_normal style, so at most one ends in
        // tool_selected.
        ViewStyler.tint(this, R.color.option_normal, alignLeftButton);
        ViewStyler.tint(this, R.color.option_normal, alignCenterButton);
        ViewStyler.tint(this, R.color.option_normal, alignRightButton);
        int alignment = EffectsActivity.textEditor.getAllignmentIntValue();
        System.out.println("getting align val" + alignment);
        // Alignment codes: 1 marks the right button, 2 the centre button, 3 the left button. 0 or
        // any other value leaves all three in the option_normal style.
        if (alignment != 0) {
            if (alignment == 1) {
                // The field alignRightButton holds the view found by id alignLeftButton, and
                // apply_format maps that id to Gravity.RIGHT.
                ViewStyler.tint(this, R.color.tool_selected, alignRightButton);
            } else if (alignment == 2) {
                ViewStyler.tint(this, R.color.tool_selected, alignCenterButton);
            } else if (alignment == 3) {
                // The field alignLeftButton holds the view found by id alignRightButton, which
                // apply_format maps to Gravity.LEFT.
                ViewStyler.tint(this, R.color.tool_selected, alignLeftButton);
            } else {
                ViewStyler.tint(this, R.color.option_normal, alignLeftButton);
                ViewStyler.tint(this, R.color.option_normal, alignCenterButton);
                ViewStyler.tint(this, R.color.option_normal, alignRightButton);
            }
        }
        TextStickerView editor = EffectsActivity.textEditor;
        if (editor != null) {
            // Copying the sticker's typeface lets a later bold toggle in apply_format keep this
            // sticker's font instead of the last font button tapped.
            currentTypeface = editor.getTypefaceFonts();
            // Underline works the other way round from bold: a value of 0 gives the button the
            // tool_selected style.
            if (EffectsActivity.textEditor.getUnderlineFind() == 0) {
                ViewStyler.tint(this, R.color.tool_selected, underlineButton);
            } else {
                ViewStyler.tint(this, R.color.option_normal, underlineButton);
            }
            // The boldButton tint follows getFonttype here; boldEnabled and fontStyle keep their
            // old values.
            if (EffectsActivity.textEditor.getFonttype()) {
                ViewStyler.tint(this, R.color.tool_selected, boldButton);
            } else {
                ViewStyler.tint(this, R.color.option_normal, boldButton);
            }
            // The float size is truncated, so 18.9 becomes progress 18. SeekBar clamps values
            // outside its range, and a change made here still reaches the mode 0 listener, with
            // fromUser false.
            textSizeSeekBar.setProgress((int) EffectsActivity.textEditor.getTextSize());
            // The shadow width goes to the mode 1 bar the same way, and a change reaches that
            // listener with fromUser false.
            shadowSeekBar.setProgress(EffectsActivity.textEditor.getShadowWidth());
        }
    }

    /**
     * Builds the screen in a fixed order: layout and ads, view lookups, the text dialog, listeners
     * and font previews, then the picture. The picture is read and scaled before the views are
     * sized and resetImageMatrix runs, because both use originalBitmap. If no picture can be
     * decoded, the activity finishes and returns at once, so the gesture detectors, sticker grid,
     * exit panel and option buttons are never set up.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_effects);
        purchasePanel = (RelativeLayout) findViewById(2131297104);
        purchaseButton = (ImageButton) findViewById(2131297305);

        // Static preferences kept by AppPreferenceHolder. When they are null, the else branch only
        // constructs an AppPreferenceHolder, so no ad is bound or requested during this onCreate.
        SharedPreferences sharedPreferences = AppPreferenceHolder.preferences;

        if (sharedPreferences != null) {

            // Both conditions must hold: a stored "consent" value of true (a missing value counts
            // as false) and at least one connected network reported by isNetworkConnected.
            if (sharedPreferences.getBoolean("consent", false) && isNetworkConnected()) {

                AdFlags.adsEnabled = false;

                // A native ad already held in MainApplication.adManager is bound into the frame.
                // When none is held, an AdFlowStarter is created with this activity instead and
                // the frame keeps its layout content.
                if (MainApplication.adManager != null) {

                    // Any exception while binding is swallowed, so a missing asset view leaves the
                    // frame unchanged while the banner and the other ad requests below still run.
                    try {
                        FrameLayout frameLayout = (FrameLayout) findViewById(2131296708);
                        // This local NativeAdView hides the adView field until the end of the
                        // block. Inflating with a null parent means the frame supplies the layout
                        // params when the view is added.
                        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(2131492904, null);

                        // Either lookup can come back null, in which case nothing is bound and the
                        // frame is left alone.
                        if (frameLayout != null && adView != null) {
                            NativeAd nativeAd = MainApplication.adManager;
                            // All nine asset views are registered on the NativeAdView first;
                            // setNativeAd comes last, after every asset is filled in and its
                            // visibility set.
                            adView.setMediaView((MediaView) adView.findViewById(2131296372));
                            adView.setHeadlineView(adView.findViewById(2131296370));
                            adView.setBodyView(adView.findViewById(2131296368));
                            adView.setCallToActionView(adView.findViewById(2131296369));
                            adView.setIconView(adView.findViewById(2131296367));
                            adView.setPriceView(adView.findViewById(2131296373));
                            adView.setStarRatingView(adView.findViewById(2131296374));
                            adView.setStoreView(adView.findViewById(2131296375));
                            adView.setAdvertiserView(adView.findViewById(2131296366));

                            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

                            // Missing optional text assets are made INVISIBLE, which keeps their
                            // space in the layout; only a missing icon uses GONE and collapses its
                            // space.
                            if (nativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
                            }

                            if (nativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                            }

                            NativeAd.Image icon = nativeAd.getIcon();

                            if (icon == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getPrice() == null) {
                                adView.getPriceView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getPriceView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
                            }

                            if (nativeAd.getStore() == null) {
                                adView.getStoreView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getStoreView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
                            }

                            // The star rating arrives as a Double; floatValue converts it for the
                            // RatingBar.
                            if (nativeAd.getStarRating() == null) {
                                adView.getStarRatingView().setVisibility(View.INVISIBLE);
                            } else {
                                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                                adView.getStarRatingView().setVisibility(View.VISIBLE);
                            }

                            if (nativeAd.getAdvertiser() == null) {
                                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
                            } else {
                                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                                adView.getAdvertiserView().setVisibility(View.VISIBLE);
                            }

                            adView.setNativeAd(nativeAd);
                            // Removes whatever the layout placed in the frame, so the native ad
                            // view is the frame's only child.
                            frameLayout.removeAllViews();
                            frameLayout.addView(adView);
                        }

                    } catch (Exception e) {
                    }

                } else {
                    System.out.println("!!!!!!!!!!! Admob Ad NOT  loded in imageselection ");

                    new AdFlowStarter(this);
                }

                // Uses the field again. The banner is requested whenever the consent and network
                // checks pass, whether or not a native ad was bound above.
                adView = (AdView) findViewById(2131296365);

                AdRequest adRequestB = new AdRequest.Builder().build();

                adView.loadAd(adRequestB);

                // Rewarded (mode 4) and interstitial (mode 5) requests start only when the
                // matching static slot in MainApplication is empty, so an ad already held is not
                // requested again.
                if (MainApplication.rewardedAd == null) {
                    new AdFlowStarter(this, 4);
                }

                if (MainApplication.interstitialAd == null) {
                    new AdFlowStarter(this, 5);
                }
            }
        } else {

            new AppPreferenceHolder(this);

        }

        // Category buttons. The last one uses the id spelled stiches, the same spelling
        // ShowStickers switches on.
        powerButton = (Button) findViewById(R.id.power);
        charactersButton = (Button) findViewById(R.id.characters);
        alienButton = (Button) findViewById(R.id.alien);
        bandageButton = (Button) findViewById(R.id.bandage);
        bloodButton = (Button) findViewById(R.id.blood);
        bruisesButton = (Button) findViewById(R.id.bruises);
        vehicleButton = (Button) findViewById(R.id.vehicle);
        eyesButton = (Button) findViewById(R.id.eyes);
        fireButton = (Button) findViewById(R.id.fire);

        ghostButton = (Button) findViewById(R.id.ghost);
        hairButton = (Button) findViewById(R.id.hair);
        knifeButton = (Button) findViewById(R.id.knife);
        scratchButton = (Button) findViewById(R.id.scratch);
        smokeButton = (Button) findViewById(R.id.smoke);
        stitchesButton = (Button) findViewById(R.id.stiches);

        RelativeLayout fontContainer = findViewById(R.id.fontContainer);
        // Every font button looked up here also needs a typeface line further down and a case in
        // applyFonts.
        fontAlgerButton = findViewById(R.id.fontAlgerButton);
        fontArialButton = findViewById(R.id.fontArialButton);
        fontArizoniaButton = findViewById(R.id.fontArizoniaButton);
        fontBackToBlackButton = findViewById(R.id.fontBackToBlackButton);
        fontBellButton = findViewById(R.id.fontBellButton);
        fontBellBButton = findViewById(R.id.fontBellBButton);
        fontBelliButton = findViewById(R.id.fontBelliButton);
        fontBernhcButton = findViewById(R.id.fontBernhcButton);
        fontBroadwButton = findViewById(R.id.fontBroadwButton);
        fontBrushButton = findViewById(R.id.fontBrushButton);
        fontCastelarButton = findViewById(R.id.fontCastelarButton);
        fontDancingButton = findViewById(R.id.fontDancingButton);
        fontForteButton = findViewById(R.id.fontForteButton);
        fontHugsButton = findViewById(R.id.fontHugsButton);
        fontMagnetButton = findViewById(R.id.fontMagnetButton);
        fontMisteralButton = findViewById(R.id.fontMisteralButton);
        fontRageButton = findViewById(R.id.fontRageButton);
        fontScriptBlButton = findViewById(R.id.fontScriptBlButton);
        fontShowgButton = findViewById(R.id.fontShowgButton);
        fontSofiaButton = findViewById(R.id.fontSofiaButton);
        fontMaturaButton = findViewById(R.id.fontMaturaButton);
        fontVineritcButton = findViewById(R.id.fontVineritcButton);
        fontVivaldiButton = findViewById(R.id.fontVivaldiButton);
        fontVladimirButton = findViewById(R.id.fontVladimirButton);
        fontHarangtonButton = findViewById(R.id.fontHarangtonButton);
        fontGigiButton = findViewById(R.id.fontGigiButton);
        fontMathleteButton = findViewById(R.id.fontMathleteButton);
        fontMtCorsvaButton = findViewById(R.id.fontMtCorsvaButton);
        fontNiagengButton = findViewById(R.id.fontNiagengButton);

        fontBodBlarButton = findViewById(R.id.fontBodBlarButton);
        fontMtScriptButton = findViewById(R.id.fontMtScriptButton);

        stickerPanel = findViewById(R.id.effectsStickerPanel);
        toolPanel = findViewById(R.id.effectsToolPanel);
        toolButton1 = findViewById(R.id.toolButton1);
        toolButton5 = findViewById(R.id.toolButton5);
        toolButton2 = findViewById(R.id.toolButton2);
        toolButton3 = findViewById(R.id.toolButton3);
        toolButton4 = findViewById(R.id.toolButton4);
        // The alignment fields are paired crosswise: alignLeftButton holds the view with id
        // alignRightButton, and alignRightButton the view with id alignLeftButton.
        // refreshEditorButtons highlights by field while apply_format switches by id, so both have
        // to be read with this pairing in mind.
        alignLeftButton = findViewById(R.id.alignRightButton);
        alignRightButton = findViewById(R.id.alignLeftButton);
        alignCenterButton = findViewById(R.id.alignCenterButton);
        boldButton = findViewById(R.id.boldButton);
        underlineButton = findViewById(R.id.underlineButton);

        styleLabel1 = findViewById(R.id.styleLabel1);
        styleLabel2 = findViewById(R.id.styleLabel2);
        styleLabel3 = findViewById(R.id.styleLabel3);
        styleLabel4 = findViewById(R.id.styleLabel4);
        styleLabel5 = findViewById(R.id.styleLabel5);

        colorScroll = findViewById(R.id.effectsColorScroll);
        shadowScroll = findViewById(R.id.shadowScroll);
        stickerScroll = findViewById(R.id.stickerScroll);
        textPanel = findViewById(R.id.effectsTextPanel);
        shadowPanel = findViewById(R.id.effectsShadowPanel);

        shadowSeekBar = findViewById(R.id.shadowSeekBar);
        textSizeSeekBar = findViewById(R.id.textSizeSeekBar);

        RelativeLayout bottomPanel = findViewById(R.id.effectsBottomPanel);
        // imageContainer is static, so this assignment replaces any container kept from an earlier
        // instance of the activity.
        imageContainer = findViewById(R.id.imageContainer);
        photoView = findViewById(R.id.photoView);

        LinearLayout effectsPanel = findViewById(R.id.effectsPanel);
        optionButton1 = findViewById(R.id.optionButton1);
        optionLabel1 = findViewById(R.id.optionLabel1);
        // optionButton2 holds the view with id stickerButton.
        optionButton2 = findViewById(R.id.stickerButton);
        optionLabel2 = findViewById(R.id.optionLabel2);
        optionButton3 = findViewById(R.id.optionButton3);
        optionLabel3 = findViewById(R.id.optionLabel3);
        optionButton4 = findViewById(R.id.optionButton4);
        optionLabel4 = findViewById(R.id.optionLabel4);
        // First target of the effect highlight; setEffect clears its background before pointing
        // effectButton at the tapped thumbnail.
        effectButton = findViewById(R.id.effect1);

        formatScroll = findViewById(R.id.formatScroll);

        overlayLayout = findViewById(R.id.overlayLayout);
        stickerGrid = findViewById(R.id.stickerGridView);

        stickerLayers = new ArrayList();

        // Full-screen translucent theme without a title bar; the FLAG_FULLSCREEN line below also
        // hides the status bar while the dialog is up.
        commentDialog = new TextEditDialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        commentDialog.preferencesName = "TextViewData";// initializing preference file name
        commentDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        /*to move the dialog box on top of the keyboard*/
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Back-reference so the dialog can reach this activity.
        commentDialog.effectsActivity = activity;

        // setContentView has to come before the three findViewById calls on the dialog, which
        // would otherwise return null.
        commentDialog.setContentView(R.layout.text_edit_dialog);

        // clearButton is the view with id secondImageButton, and saveButton the one with id
        // firstImageButton.
        commentDialog.clearButton = commentDialog.findViewById(R.id.secondImageButton);

        commentDialog.saveButton = commentDialog.findViewById(R.id.firstImageButton);

        commentDialog.textInput = commentDialog.findViewById(R.id.textInput);

        /*To keep the keyboard open even if the dialog is in visible*/
        commentDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Input method service taken from the dialog's own context.
        commentDialog.inputMethodManager = (InputMethodManager) commentDialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        // toggleSoftInputFromWindow toggles, showing the keyboard when it is hidden and hiding it
        // when it is shown; SHOW_FORCED keeps a shown keyboard open until it is closed explicitly.
        commentDialog.inputMethodManager.toggleSoftInputFromWindow(commentDialog.textInput.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

        commentDialog.textInput.requestFocus();

        commentDialog.textInput.setOnFocusChangeListener(new FocusChangeListener(commentDialog, 0));

        // Focus is requested again after FocusChangeListener is attached; if the field already
        // holds focus from the earlier call, no focus change is reported to that listener.
        commentDialog.textInput.requestFocus();

        commentDialog.textInput.setPressed(true);

        // Places the cursor after whatever text the field already holds.
        commentDialog.textInput.setSelection(commentDialog.textInput.getText().length());

        // The save and clear listeners both receive the dialog itself.
        commentDialog.saveButton.setOnClickListener(new SaveTextClickListener(commentDialog));

        commentDialog.clearButton.setOnClickListener(new ClearTextClickListener(commentDialog));

        commentDialog.textInput.setHint("Comment.........");

        // The application-wide static now points at this instance, so other classes can reach it.
        MainApplication.effectsActivity = activity;

        effectHistory = new ArrayList();

        // Each of the five tool buttons gets a listener that receives this activity.
        toolButton1.setOnClickListener(new ToggleTopPanelListener(this));

        toolButton2.setOnClickListener(new ToggleSidePanelListener(this));
        toolButton3.setOnClickListener(new ToggleBottomPanelListener(this));
        toolButton4.setOnClickListener(new ToggleExtraPanelListener(this));

        toolButton5.setOnClickListener(new TextToolClickListener(this));

        // SRC_IN replaces the drawable's colour with tool_selected and keeps its alpha shape, so only
        // the tint changes.
        shadowSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.tool_selected), PorterDuff.Mode.SRC_IN);//progress colour

        shadowSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.tool_selected), PorterDuff.Mode.SRC_IN);//thumb colour

        // Mode 1 drives the shadow bar and mode 0, below, the text size bar; refreshEditorButtons
        // pushes the sticker's values into both.
        shadowSeekBar.setOnSeekBarChangeListener(new EffectsSeekBarListener(this, 1));

        textSizeSeekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.tool_selected), PorterDuff.Mode.SRC_IN);//progress colour

        textSizeSeekBar.getThumb().setColorFilter(getResources().getColor(R.color.tool_selected), PorterDuff.Mode.SRC_IN);//thumb colour

        textSizeSeekBar.setOnSeekBarChangeListener(new EffectsSeekBarListener(this, 0));

        // Each of these four buttons gets its own listener class, and what each one changes on the
        // sticker is decided in that class, not by the field name.
        alignLeftButton.setOnClickListener(new AlignCenterClickListener(this));
        alignRightButton.setOnClickListener(new AlignLeftClickListener(this));
        alignCenterButton.setOnClickListener(new FormatClickListener(this));
        boldButton.setOnClickListener(new ApplyFormatClickListener(this));

        underlineButton.setOnClickListener(new UnderlineToggleClickListener(this));

        // Each preview button shows the font it stands for. Typeface.createFromAsset throws a
        // RuntimeException when the asset is missing, so a renamed file stops onCreate here.
        fontAlgerButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF"));
        fontArialButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf"));
        fontArizoniaButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf"));
        fontBackToBlackButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF"));
        fontBellButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF"));
        fontBellBButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF"));
        fontBelliButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF"));
        fontBernhcButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF"));
        fontBroadwButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF"));
        fontBrushButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF"));

        fontCastelarButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF"));
        fontDancingButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf"));
        fontForteButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/forte.TTF"));
        fontHugsButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf"));
        fontMagnetButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF"));
        fontMisteralButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF"));
        fontRageButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/rage.TTF"));
        fontScriptBlButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF"));
        fontShowgButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/showg.TTF"));
        fontSofiaButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf"));
        fontMaturaButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf"));
        fontVineritcButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF"));
        fontVivaldiButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF"));
        fontVladimirButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF"));
        fontHarangtonButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF"));
        fontGigiButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF"));
        fontMathleteButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf"));
        fontMtCorsvaButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF"));
        fontNiagengButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF"));
        fontBodBlarButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF"));
        fontMtScriptButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf"));

        imageContainer.setOnTouchListener(new EditorTouchListener(this, 1));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        screenDensity = displayMetrics.density;
        // The extra holds a directory path, and temp_img.png inside it is read. With a null extra,
        // new File(null, name) resolves the bare name against the working directory.
        String imagePath = getIntent().getStringExtra("imageToShare-uri");

        try {
            File file = new File(imagePath, "temp_img.png");
            // A missing file raises FileNotFoundException, an IOException, so control lands in the
            // catch with originalBitmap still null; decodeStream also returns null for data it
            // cannot decode.
            FileInputStream in = new FileInputStream(file);
            originalBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Without a picture the screen ends here.
        if (originalBitmap == null) {
            // finish only schedules the close; the return is what stops the code below from using
            // the null bitmap.
            finish();
            return;
        }
        // The bounds are the full screen width and the screen height minus 95 dp (65 + 30)
        // converted to pixels. With density 2.0 and a 1920 px screen height, that is 1920 − 190 =
        // 1730 px.
        originalBitmap = scaleBitmapDown(originalBitmap, screenWidth, (int) ((screenHeight - (65 + 30) * screenDensity)));

        // The photo view and its container take the exact scaled pixel size, so image matrix
        // coordinates line up with bitmap pixels and the container's touch area matches the
        // picture.
        photoView.getLayoutParams().width = originalBitmap.getWidth();
        photoView.getLayoutParams().height = originalBitmap.getHeight();
        imageContainer.getLayoutParams().width = originalBitmap.getWidth();
        imageContainer.getLayoutParams().height = originalBitmap.getHeight();

        photoView.setImageBitmap(originalBitmap);
        // Until the first filter, workingBitmap and originalBitmap are the same object.
        workingBitmap = originalBitmap;

        // Needs originalBitmap to be set; the matrix it sets only changes the drawing while
        // photoView's scale type is MATRIX.
        resetImageMatrix();

        photoView.setOnTouchListener(imageTouchListener);

        // scaling gesture
        scaleDetector = new ScaleGestureDetector(getApplicationContext(), new ZoomScaleListener(this, 0));
        // Each detector gets the application context and a listener that receives this activity.
        rotationDetector = new RotateGestureDetector(getApplicationContext(), new EditorRotatePhotoMoveListener(this, 1)); // rotating detector
        panDetector = new MoveGestureDetector(getApplicationContext(), new PhotoRotateEditorMoveListener(this, 1));     // panning detector
        gestureDetector = new GestureDetector(getApplicationContext(), new DoubleTapListener(this));     //custom gesture -double tap
        touchMatrix = new Matrix();

        new ScaleGestureDetector(this, new ZoomScaleListener(this, 1));

        // set the stickers category
        charactersButton.setTextColor(getResources().getColor(R.color.tool_selected));

        // Mode 0 adapter for the characters defaults held in categoryName and stickerCount;
        // ShowStickers builds a new one the same way for each category.
        stickerAdapter = new EffectThumbAdapter(this, this.categoryName, this.stickerCount, 0);
        RecyclerView.LayoutManager stickerLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        stickerGrid.setLayoutManager(stickerLayoutManager);
        stickerGrid.setAdapter(stickerAdapter);

        // confirmExitButton is the view with id backButton, and cancelExitButton the one with id
        // sendButton.
        confirmExitButton = findViewById(R.id.backButton);
        cancelExitButton = findViewById(R.id.sendButton);

        exitPanel = findViewById(R.id.mainPanel);
        // Stays hidden until onBackPressed shows it.
        exitPanel.setVisibility(View.INVISIBLE);
        // EffectsClickListener modes: 0 exit, 1 stay, 2 to 4 for option buttons 1, 2 and 4. Option
        // button 3 adds a sticker through its own listener.
        confirmExitButton.setOnClickListener(new EffectsClickListener(this, 0));
        cancelExitButton.setOnClickListener(new EffectsClickListener(this, 1));

        optionButton1.setOnClickListener(new EffectsClickListener(this, 2));
        optionButton2.setOnClickListener(new EffectsClickListener(this, 3));
        optionButton3.setOnClickListener(new AddTextStickerListener(this));
        optionButton4.setOnClickListener(new EffectsClickListener(this, 4));

        // The editor is kept for other classes; apply and then commit on an editor with no changes
        // write no keys.
        prefs = this.getSharedPreferences("Mypref", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();
        prefsEditor.commit();

    }

    /**
     * Recycles each held bitmap after super.onDestroy. The same object can sit in two fields, such
     * as originalBitmap and workingBitmap before any filter, or previousBitmap and lastBitmap
     * after one, so recycle can be called twice on one bitmap.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Destroying Bitmap
        if (originalBitmap != null) {
            originalBitmap.recycle();
        }
        if (workingBitmap != null) {
            workingBitmap.recycle();
        }
        if (previousBitmap != null) {
            previousBitmap.recycle();
        }
        if (lastBitmap != null) {
            lastBitmap.recycle();
        }

    }

    /**
     * Applies one preset filter, chosen by the tapped thumbnail's id. Each case first calls
     * drawImageToBitmap, which puts the unfiltered picture back on screen and copies it into
     * workingBitmap, then runs one SubFilter over that copy, shows the result, stores it in
     * previousBitmap and lastBitmap, and moves the effect_selected_bg highlight. Because every
     * case starts from originalBitmap, tapping effect2 after effect1 shows effect2's result alone,
     * not both combined. An id with no case changes nothing.
     */
    public void setEffect(View v) {

        switch (v.getId()) {

            case R.id.effect1: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // Contrast filter from the photo filter library with factor 2.3; effect11 uses the
                // same filter with 4.3.
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter(2.3F));
                // Starting from the fresh copy means that if both attempts below run out of
                // memory, the unfiltered copy is what gets shown and stored.
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                // Both fields point at the same bitmap after this pair of assignments.
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                // The old button loses its highlight before effectButton is pointed at the tapped
                // one. Until the first tap, effectButton is the button onCreate found by id
                // effect1.
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect1);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect2: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // The three overlay values are passed straight to the library filter; the other
                // overlay cases differ from this one only in these values.
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.8F, 0.0F, 0.5F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect2);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect3: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(1.0F, 0.5F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect3);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect4: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.0F, 0.0F, 1.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect4);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect5: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // Same three overlay values as effect3, so these two thumbnails produce the same
                // picture and differ only in which one is highlighted.
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(1.0F, 0.5F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect5);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect6: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.3F, 0.0F, 0.8F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect6);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect7: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // Tone curve through (0,0), (100,159) and (255,255): both ends stay fixed while an
                // input level of 100 comes out as 159, which lifts the darker and middle tones.
                com.zomato.photofilters.geometry.Point[] points = {new com.zomato.photofilters.geometry.Point(0.0F, 0.0F), new com.zomato.photofilters.geometry.Point(100.0F, 159.0F), new com.zomato.photofilters.geometry.Point(255.0F, 255.0F)};
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter(points));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                photoView.setImageBitmap(filtered);
                // lastBitmap is set from previousBitmap after the image is shown; it ends as the
                // same bitmap as in the other cases, only the order of the steps differs.
                lastBitmap = previousBitmap;
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect7);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect8: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.8F, 0.0F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                photoView.setImageBitmap(filtered);
                lastBitmap = previousBitmap;
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect8);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect9: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.0F, 0.6F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                photoView.setImageBitmap(filtered);
                lastBitmap = previousBitmap;
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect9);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect10: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // Steeper version of the effect7 curve: input level 100 now comes out as 200, with
                // the ends still fixed at 0 and 255.
                com.zomato.photofilters.geometry.Point[] points = {new com.zomato.photofilters.geometry.Point(0.0F, 0.0F), new com.zomato.photofilters.geometry.Point(100.0F, 200.0F), new com.zomato.photofilters.geometry.Point(255.0F, 255.0F)};
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ToneCurveSubFilter(points));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                photoView.setImageBitmap(filtered);
                lastBitmap = previousBitmap;
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect10);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect11: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // Same contrast filter as effect1 with a larger factor, 4.3 against 2.3.
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ContrastSubFilter(4.3F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                photoView.setImageBitmap(filtered);
                lastBitmap = previousBitmap;
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect11);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect12: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.7F, 0.0F, 1.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect12);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect13: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.2F, 0.2F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect13);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect14: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                // ModeFilter from the same library subfilter package, used here with argument 1
                // and in effect15 with 0.
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ModeFilter(1));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect14);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect15: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ModeFilter(0));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect15);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect16: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.0F, 0.4F, 1.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect16);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect17: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.5F, 0.5F, 0.5F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect17);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect18: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.1F, 1.0F, 0.8F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect18);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            case R.id.effect19: {
                drawImageToBitmap();
                ArrayList<SubFilter> filters = new ArrayList<>();
                filters.add(new com.zomato.photofilters.imageprocessors.subfilters.ColorOverlaySubFilter(0.3F, 0.5F, 0.0F));
                Bitmap filtered = workingBitmap;
                if (filtered != null) {
                    for (SubFilter filter : filters) {
                        try {
                            filtered = filter.process(filtered);
                        } catch (OutOfMemoryError error) {
                            System.gc();
                            try {
                                filtered = filter.process(filtered);
                            } catch (OutOfMemoryError retryError) {
                            }
                        }
                    }
                }
                previousBitmap = filtered;
                lastBitmap = filtered;
                photoView.setImageBitmap(filtered);
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effect19);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;
            }

            // Shows the unfiltered picture and moves the highlight, but previousBitmap and
            // lastBitmap keep the last filtered result.
            case R.id.effectOriginal:
                drawImageToBitmap();
                effectButton.setBackgroundColor(0);
                effectButton = findViewById(R.id.effectOriginal);
                effectButton.setBackgroundResource(R.drawable.effect_selected_bg);
                break;

            default:
                break;
        }
    }

    /**
     * Sets textEditor's text colour and moves background color_selected_circle from the previously
     * chosen CircleButton to the tapped one. ClearBackgroundRunnable in mode 1 is posted 300 ms
     * later, before the id is checked.
     */
    public void applycolor(View v) {
        if (textEditor != null) {
            handler.postDelayed(new ClearBackgroundRunnable(this, 1), 300);

            switch (v.getId()) {
                case R.id.textColor1:
                    textEditor.setTextColor(Color.argb(255, 198, 113, 113));
                    // Null only before the first colour pick in this activity. When the tapped
                    // circle is already the selected one, its background is cleared here and set
                    // again just below.
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    // The cast assumes every view with these ids is a CircleButton; any other view
                    // type would throw ClassCastException.
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor2:
                    textEditor.setTextColor(Color.argb(255, 255, 165, 0));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor3:
                    // parseColor with a six-digit #RRGGBB string gives a fully opaque colour, the
                    // same alpha as the argb(255, …) cases.
                    textEditor.setTextColor(Color.parseColor("#2e9f83"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor4:
                    textEditor.setTextColor(Color.parseColor("#666633"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor5:
                    textEditor.setTextColor(Color.parseColor("#ffcc66"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor6:
                    textEditor.setTextColor(Color.parseColor("#006699"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor7:
                    textEditor.setTextColor(Color.parseColor("#f58996"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor8:
                    textEditor.setTextColor(Color.parseColor("#900c3e"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor9:
                    textEditor.setTextColor(Color.parseColor("#FFFFFF"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor10:
                    textEditor.setTextColor(Color.parseColor("#000000"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor11:
                    textEditor.setTextColor(Color.argb(255, 255, 255, 0));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor12:
                    textEditor.setTextColor(Color.argb(255, 176, 23, 31));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor13:
                    textEditor.setTextColor(Color.argb(255, 255, 0, 0));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor14:
                    textEditor.setTextColor(Color.argb(255, 0, 255, 255));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor15:
                    textEditor.setTextColor(Color.parseColor("#1A37DF"));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor16:
                    textEditor.setTextColor(Color.argb(255, 255, 0, 255));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor17:
                    textEditor.setTextColor(Color.argb(255, 142, 56, 142));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor18:
                    textEditor.setTextColor(Color.argb(255, 113, 113, 198));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.textColor19:
                    textEditor.setTextColor(Color.argb(255, 142, 142, 56));
                    if (selectedColorButton != null) {
                        selectedColorButton.setBackgroundResource(0);
                    }
                    selectedColorButton = (CircleButton) v;
                    selectedColorButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                // Any other id sets no colour and moves no highlight, though the runnable posted
                // above still runs.
                default:
                    break;
            }
        }

    }

    /**
     * Loads the tapped font from assets, keeps it in currentTypeface and applies it to textEditor,
     * bold when fontStyle is 1 and normal otherwise, then moves font_selected_bg to the tapped
     * button. Unlike the colour pickers there is no null check on textEditor, so a text sticker
     * must exist before a font tap is handled. ClearBackgroundRunnable in mode 2 is posted for
     * every tap, including ids with no case, and each tap creates a new Typeface from the asset
     * file.
     */
    public void applyFonts(View v) {
        handler.postDelayed(new ClearBackgroundRunnable(this, 2), 300);
        switch (v.getId()) {
            case R.id.fontAlgerButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ALGER.TTF");
                System.out.println("RTERYYHTJ" + fontStyle);
                // With bold switched on through apply_format, fontStyle is 1 and this font is
                // applied as Typeface.BOLD; after bold is switched off it is applied as NORMAL.
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                // Cleared even when the tapped button is already selected; the same button then
                // gets the highlight back.
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                // The cast assumes every view with these ids is a Button.
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBrushButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/brushsci.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontCastelarButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/castelar.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontDancingButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/dancingScript-Regular.otf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontForteButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/forte.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontHugsButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Hugs & Kisses xoxo Demo.ttf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMagnetButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/magnet.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMisteralButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/misteral.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontRageButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/rage.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontArialButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/arialbd.ttf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontScriptBlButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/SCRIPTBL.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontShowgButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/showg.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontSofiaButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Sofia-Regular.otf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMaturaButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/ufonts.com_matura-mt-script-capitals.ttf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontVineritcButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VINERITC.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontVivaldiButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VIVALDII.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontVladimirButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/VLADIMIR.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontHarangtonButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/harangton.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontGigiButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/GIGI.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontArizoniaButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/arizonia_regular_0.ttf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMathleteButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/Mathlete-Bulky.otf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMtCorsvaButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/MTCORSVA.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontNiagengButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/NIAGENG.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBodBlarButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BOD_BLAR.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontMtScriptButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/mtscriptcapitals.ttf");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBackToBlackButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBellButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELL.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBellBButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLB.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBelliButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/BELLI.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBernhcButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/bernhc.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            case R.id.fontBroadwButton:
                currentTypeface = Typeface.createFromAsset(getAssets(), "fonts/broadw.TTF");
                if (fontStyle == 1) {
                    textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                } else {
                    textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                }
                if (selectedFontButton != null) {
                    selectedFontButton.setBackgroundResource(0);
                }
                selectedFontButton = (Button) v;
                selectedFontButton.setBackgroundResource(R.drawable.font_selected_bg);
                break;
            // Unknown ids leave the font, currentTypeface and the highlight as they were.
            default:
                break;
        }
    }

    /**
     * Back never leaves this screen. With the overlay visible it hides the overlay and restores
     * the option button styles. Otherwise it only shows exitPanel, which onCreate starts
     * invisible. super.onBackPressed is not called.
     */
    @Override
    public void onBackPressed() {

        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.INVISIBLE);
            resetOptionButtons();
        } else {
            exitPanel.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Switches the sticker grid to the tapped category. All fifteen category buttons are reset and
     * the purchase panel is hidden first; then the case sets categoryKey, stickerCount and
     * categoryName and highlights the tapped button, and a new adapter is built from those values
     * at the end. Eight categories (characters, bandage, blood, vehicle, fire, hair, scratch and
     * stiches) just show their grid; the other seven call showPurchasePrompt and then
     * updatePurchaseVisibility, which hides the panel again once that category is unlocked.
     */
    public void ShowStickers(View view) {

        resetStickerColors();
        // Looked up again by the same id that onCreate used for the field.
        stickerGrid = findViewById(R.id.stickerGridView);
        stickerGrid.removeAllViews();
        // Hidden up front so a free category never leaves the panel showing from an earlier gated
        // one.
        purchasePanel.setVisibility(View.GONE);

        switch (view.getId()) {
            case R.id.characters:
                this.categoryKey = "charactersC";
                this.stickerCount = 90;
                this.categoryName = "characters";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, charactersButton);
                break;
            case R.id.power:
                this.categoryKey = "powerC";
                this.stickerCount = 89;
                this.categoryName = "power";
                // Gated categories colour their button with setTextColor while free ones use
                // ViewStyler.tint; resetStickerColors puts all of them back through
                // ViewStyler.tint.
                this.powerButton.setTextColor(getResources().getColor(R.color.tool_selected));
                // The prompt binds purchaseButton for this category first, and the check after it
                // decides whether the panel stays visible. For an unlocked category the panel is
                // shown, then hidden again, and the listener stays bound.
                showPurchasePrompt("power");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.alien:
                this.categoryKey = "alienC";
                this.stickerCount = 20;
                this.categoryName = "alien";
                this.alienButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("alien");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.bandage:
                this.categoryKey = "bandageC";
                this.stickerCount = 43;
                this.categoryName = "bandage";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, bandageButton);
                break;
            case R.id.blood:
                this.categoryKey = "bloodC";
                this.stickerCount = 46;
                this.categoryName = "blood";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, bloodButton);
                break;
            case R.id.bruises:
                this.categoryKey = "bruisesC";
                this.stickerCount = 37;
                this.categoryName = "bruises";
                this.bruisesButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("bruises");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.vehicle:
                this.categoryKey = "vehicleC";
                this.stickerCount = 28;
                // The vehicle button loads the asset category "emergency" while its key is
                // "vehicleC".
                this.categoryName = "emergency";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, vehicleButton);
                break;
            case R.id.eyes:
                this.categoryKey = "eyesC";
                this.stickerCount = 38;
                this.categoryName = "eyes";
                this.eyesButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("eyes");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.fire:
                this.categoryKey = "fireC";
                this.stickerCount = 37;
                this.categoryName = "fire";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, fireButton);
                break;
            case R.id.ghost:
                this.categoryKey = "ghostC";
                this.stickerCount = 36;
                this.categoryName = "ghost";
                this.ghostButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("ghost");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.hair:
                this.categoryKey = "hairC";
                this.stickerCount = 30;
                this.categoryName = "hair";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, hairButton);
                break;
            case R.id.knife:
                this.categoryKey = "knifeC";
                this.stickerCount = 54;
                this.categoryName = "knife";
                this.knifeButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("knife");
                updatePurchaseVisibility(categoryName);
                break;

            case R.id.scratch:
                this.categoryKey = "scratchC";
                this.stickerCount = 68;
                this.categoryName = "scratch";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, scratchButton);
                break;
            case R.id.smoke:
                this.categoryKey = "smokeC";
                this.stickerCount = 30;
                this.categoryName = "smoke";
                this.smokeButton.setTextColor(getResources().getColor(R.color.tool_selected));
                showPurchasePrompt("smoke");
                updatePurchaseVisibility(categoryName);
                break;
            case R.id.stiches:
                this.categoryKey = "stichesC";
                this.stickerCount = 64;
                // The category name keeps the spelling "stiches" used by the view id.
                this.categoryName = "stiches";
                ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, stitchesButton);
                break;
            // An unknown id keeps the previous category values and rebuilds the same grid, with no
            // category button highlighted after the reset above.
            default:
                break;
        }
        // A new mode 0 adapter and a new three-column GridLayoutManager are built on every tap,
        // even when the same category is tapped twice.
        stickerAdapter = new EffectThumbAdapter(this, this.categoryName, this.stickerCount, 0);
        RecyclerView.LayoutManager stickerLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        stickerGrid.setLayoutManager(stickerLayoutManager);
        stickerGrid.setAdapter(stickerAdapter);

    }

    /**
     * Shows the purchase panel and replaces purchaseButton's listener with one for the given
     * category, so the button always acts for the category shown last.
     */
    public void showPurchasePrompt(String categoryName) {

        purchasePanel.setVisibility(View.VISIBLE);
        purchaseButton.setOnClickListener(new EffectsAdClickListener(this, categoryName));
    }

    /**
     * Hides the purchase panel for an unlocked category and shows it otherwise. Any exception from
     * the lookup, such as a ClassCastException when the stored value is not a boolean, leaves
     * isUnlocked false and the panel visible.
     */
    public void updatePurchaseVisibility(String categoryName) {
        boolean isUnlocked = false;
        try {
            isUnlocked = isStickerUnlocked(categoryName);
        } catch (Exception e) {
        }
        if (isUnlocked) {
            purchasePanel.setVisibility(View.GONE);
        } else {
            purchasePanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads a category's unlock flag from the "Button_Points" preferences. markStickerUnlocked
     * writes under "sticker_" followed by the name, so an unlock is seen here only when
     * PrefKeys.build returns that same string.
     */
    public boolean isStickerUnlocked(String ind) {
        String key = PrefKeys.build("sticker_", ind);
        SharedPreferences preferences = getSharedPreferences("Button_Points", MODE_PRIVATE);
        // Boolean.parseBoolean(null) is false, so a category with no stored flag counts as locked.
        return preferences.getBoolean(key, Boolean.parseBoolean(null));
    }

    /**
     * Stores true for the category under "sticker_" plus its name in "Button_Points". apply queues
     * the write, and commit then writes synchronously and returns only once the value is stored.
     */
    public void markStickerUnlocked(String ind) {
        String key = "sticker_".concat(ind);
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor editor = getSharedPreferences("Button_Points", MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.apply();
        editor.commit();
    }

    /**
     * Puts all fifteen category buttons in the option_normal style; ShowStickers calls it first,
     * so only the tapped button ends highlighted.
     */
    public void resetStickerColors() {
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, powerButton);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, charactersButton);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, alienButton);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, bandageButton);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, bloodButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, bruisesButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, eyesButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, vehicleButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, fireButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, ghostButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, hairButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, knifeButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, scratchButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, smokeButton);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, stitchesButton);
    }

    /**
     * Sets textEditor's shadow colour, with shadowOffset as the second argument, and moves
     * color_selected_circle from the previous shadow circle to the tapped one; nothing happens
     * without a text sticker. ClearBackgroundRunnable in mode 0 is posted 300 ms later for any id,
     * including ids with no case.
     */
    public void applyShadowColor(View v) {

        if (textEditor != null) {
            handler.postDelayed(new ClearBackgroundRunnable(this, 0), 300);

            switch (v.getId()) {
                case R.id.shadowColor1:
                    // Color.WHITE is opaque white, the same value as parseColor("#FFFFFF") in the
                    // text colour picker.
                    textEditor.setShadowColor(Color.WHITE, shadowOffset);
                    // Null only before the first shadow pick; the text colour highlight is tracked
                    // separately in selectedColorButton, so the two pickers never clear each
                    // other's circle.
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor2:
                    textEditor.setShadowColor(Color.parseColor("#d50000"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor3:
                    textEditor.setShadowColor(Color.parseColor("#18FFFF"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor4:
                    textEditor.setShadowColor(Color.parseColor("#1E32F7"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor5:
                    textEditor.setShadowColor(Color.parseColor("#BA68C8"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor6:
                    textEditor.setShadowColor(Color.parseColor("#FF5722"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor7:
                    textEditor.setShadowColor(Color.parseColor("#055008"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor8:
                    textEditor.setShadowColor(Color.parseColor("#045392"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor9:
                    textEditor.setShadowColor(Color.parseColor("#07AEC4"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor10:
                    textEditor.setShadowColor(Color.parseColor("#000000"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor11:
                    textEditor.setShadowColor(Color.parseColor("#CEB903"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor12:
                    textEditor.setShadowColor(Color.parseColor("#043B66"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor13:
                    textEditor.setShadowColor(Color.parseColor("#424242"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor14:
                    textEditor.setShadowColor(Color.parseColor("#9E9E9E"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                case R.id.shadowColor15:
                    textEditor.setShadowColor(Color.parseColor("#E91E63"), shadowOffset);
                    if (selectedShadowButton != null) {
                        selectedShadowButton.setBackgroundResource(0);
                    }
                    selectedShadowButton = (CircleButton) v;
                    selectedShadowButton.setBackgroundResource(R.drawable.color_selected_circle);
                    break;
                // Unknown ids leave the shadow colour and its highlight as they were.
                default:
                    break;
            }
        }

    }

    /**
     * Handles the bold, underline and three alignment ids for the current text sticker, and does
     * nothing when textEditor is null.
     */
    public void apply_format(View v) {
        if (textEditor != null) {
            switch (v.getId()) {
                case R.id.boldButton:

                    // Bold toggles: the first tap (boldEnabled false) applies currentTypeface as
                    // BOLD, sets fontStyle to 1 and highlights the button, and the next tap
                    // reverses all three. applyFonts reads fontStyle, so the bold choice carries
                    // over to the next font picked.
                    if (boldEnabled == false) {
                        textEditor.setTypeface(currentTypeface, Typeface.BOLD);
                        fontStyle = 1;
                        ViewStyler.tint(EffectsActivity.this, R.color.tool_selected, boldButton);
                        boldEnabled = true;
                    } else {
                        boldEnabled = false;
                        textEditor.setTypeface(currentTypeface, Typeface.NORMAL);
                        fontStyle = 0;
                        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, boldButton);
                    }

                    break;

                case R.id.underlineButton:
                    // setUnderline is called only while underlineLocked is false.
                    if (underlineLocked == false) {
                        textEditor.setUnderline(underlineButton);
                    }

                    break;

                // The id alignRightButton gives Gravity.LEFT and alignLeftButton gives
                // Gravity.RIGHT; with the crosswise fields set in onCreate, the field
                // alignLeftButton holds the view that left-aligns.
                case R.id.alignRightButton:
                    textEditor.setText_Allignment(Gravity.LEFT);
                    break;

                case R.id.alignCenterButton:
                    textEditor.setText_Allignment(Gravity.CENTER);
                    break;

                case R.id.alignLeftButton:
                    textEditor.setText_Allignment(Gravity.RIGHT);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Puts the unfiltered picture back in photoView and draws it into a new ARGB_8888 bitmap of
     * the drawable's intrinsic size, which becomes workingBitmap; every call replaces
     * workingBitmap with a new bitmap. originalBitmap must be non-null, which onCreate ensures by
     * finishing when decoding fails.
     */
    public void drawImageToBitmap() {

        photoView.setImageBitmap(originalBitmap);
        Drawable drawable = photoView.getDrawable();
        // Sized from the drawable that photoView built for originalBitmap just above.
        workingBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        if (workingBitmap != null) {
            System.out.println("########### Bitmap not null");
        } else {
            System.out.println("########### Bitmap  null");
        }
        Canvas canvas = new Canvas(workingBitmap);
        // Drawing through this canvas fills workingBitmap with the picture; the canvas itself is
        // not kept.
        drawable.draw(canvas);
    }

    /**
     * Returns the picture to scale 1 and angle 0 with its pivot at its centre, records its size,
     * and builds the image matrix from scale and translation only, so rotationAngle is reset but
     * not applied.
     */
    public void resetImageMatrix() {

        //Get the starting size of the image
        imageWidth = originalBitmap.getWidth();
        imageHeight = originalBitmap.getHeight();

        //Pivot at the center of the image
        centerX = originalBitmap.getWidth() / 2.0F;
        centerY = originalBitmap.getHeight() / 2.0F;

        scaleFactor = 1.0F;
        rotationAngle = 0.0F;

        transformMatrix = new Matrix();
        transformMatrix.reset();
        transformMatrix.postScale(scaleFactor, scaleFactor);
        // The offset is the pivot minus half the scaled size. For a 1080 × 1350 bitmap the pivot
        // is (540, 675), and at scale 1 the offsets are 540 − 540 = 0 and 675 − 675 = 0, so the
        // matrix places the picture at the origin.
        float newX = centerX - ((imageWidth * scaleFactor) / 2.0F);
        float newY = centerY - ((imageHeight * scaleFactor) / 2.0F);
        System.out.println(" newX " + newX + " newY " + newY);
        transformMatrix.postTranslate(newX, newY);
        photoView.setImageMatrix(transformMatrix);

    }

    /**
     * Returns true as soon as any network reported by the connectivity service is CONNECTED. A
     * null service, a null list or an empty list gives false.
     */
    public boolean isNetworkConnected() {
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

    /**
     * All four option buttons and their labels get the option_bar_normal style, a different id from
     * the option_normal used for the tool and style controls.
     */
    public void resetOptionButtons() {

        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionButton1);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionLabel1);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionButton2);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionLabel2);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionButton3);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionLabel3);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionButton4);
        ViewStyler.tint(EffectsActivity.this, R.color.option_bar_normal, optionLabel4);

    }

    /**
     * Removes the font selection highlight and puts the five style labels and five tool buttons
     * back in the option_normal style. selectedFontButton itself stays set.
     */
    public void resetStyleHighlights() {

        if (selectedFontButton != null) {
            selectedFontButton.setBackgroundResource(0);
        }
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, styleLabel1);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, styleLabel2);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, styleLabel3);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, styleLabel4);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, styleLabel5);

        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, toolButton1);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, toolButton2);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, toolButton3);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, toolButton4);
        ViewStyler.tint(EffectsActivity.this, R.color.option_normal, toolButton5);
    }

    /**
     * Hides six panels with INVISIBLE, which keeps their layout space; formatScroll and
     * overlayLayout are not touched.
     */
    public void hidePanels() {

        colorScroll.setVisibility(View.INVISIBLE);
        stickerScroll.setVisibility(View.INVISIBLE);
        stickerPanel.setVisibility(View.INVISIBLE);
        shadowScroll.setVisibility(View.INVISIBLE);
        shadowPanel.setVisibility(View.INVISIBLE);
        textPanel.setVisibility(View.INVISIBLE);

    }

    // fits the bitmap inside the given bounds, keeping its aspect ratio
    private static Bitmap scaleBitmapDown(Bitmap bitmap, int maxWidth, int maxHeight) {

        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();
        float resizedWidth = maxWidth;
        float resizedHeight = maxHeight;

        // Only a bitmap already exactly the size of the bounds skips the ratio step, and it is
        // passed on at its own size.
        if (originalHeight != maxHeight || originalWidth != maxWidth) {
            float scaleWidth = resizedWidth / originalWidth;
            float scaleHeight = resizedHeight / originalHeight;
            // The smaller ratio wins, so both sides fit. A 4000 × 3000 picture in 1080 × 1730
            // bounds gives 1080/4000 = 0.27 and 1730/3000 ≈ 0.577, so 0.27 is used and the result
            // is 1080 × 810. Smaller pictures are enlarged the same way: 540 × 720 gives 2.0
            // against about 2.4, so 1080 × 1440.
            float scale = scaleWidth < scaleHeight ? scaleWidth : scaleHeight;
            resizedHeight = originalHeight * scale;
            resizedWidth = originalWidth * scale;
        }
        // The casts drop fractions, so a side can come out up to one pixel short. A very narrow
        // picture, such as 1 × 5000 in 1080 × 1730 bounds, scales to a width of 0.346, which
        // becomes 0 and makes createScaledBitmap throw.
        return Bitmap.createScaledBitmap(bitmap, (int) resizedWidth, (int) resizedHeight, true);

    }

}
