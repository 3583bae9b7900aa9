/*
 * Shows a hand-crop screen. It loads temp_img.png from the directory given as the "image_Uri"
 * extra, scales it to the screen minus 40dp of width and 100dp of height, sizes the drawing
 * container to match, and adds a CropView that also receives the hand image and its container. A
 * copy of the scaled image is written as temp_img_ori.png in the app-private "Drip Effect"
 * directory. A back press only shows a confirmation overlay, and refreshCropView rebuilds the
 * CropView from inputBitmap. onDestroy recycles both bitmaps and deletes the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;


import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import app.editor.CropView;
import app.editor.HideOverlayClickListener;
import app.editor.HandCropExitClickListener;
import app.editor.ShowOverlayClickListener;
import app.editor.HideCropOverlayClickListener;
import app.editor.ResetCropListener;
import app.editor.HideCropListener;
import app.editor.CropSubmitListener;
import app.editor.DrawHintListener;

import com.google.android.gms.ads.AdRequest;

public class HandCropActivity extends AppCompatActivity {

    /**
     * A blank final assigned in the static initializer, so it is not a compile-time constant and
     * other classes do not inline it.
     */
    public static final int MODE_DEFAULT;

    static {
        MODE_DEFAULT = 0;
    }

    public final Handler uiHandler = new Handler();
    public Bitmap inputBitmap;
    public RelativeLayout canvasContainer;
    public AdView bannerAd;
    public int screenHeight;
    public int screenWidth;
    public CropView drawView;
    public ImageButton confirmButton;
    public ImageButton resetButton;
    public RelativeLayout overlayLayout;
    public ImageButton closeButton;
    public ImageView previewImage;
    public TextView titleLabel;
    public TextView hintLabel;
    public RelativeLayout helpPanel;
    public ProgressDialog progressDialog;
    public RelativeLayout dialogOverlay;
    public Button yesButton;
    public Button noButton;
    public Button saveButton;
    public AdView rectBanner;
    public RelativeLayout bottomBar;
    public ImageView handImage;
    public RelativeLayout handContainer;
    public Button backButton;
    public Bitmap resultBitmap;

    // Lets the screen's listeners close it the default way, bypassing the confirmation dialog
    public static void callSuperOnBackPressed(HandCropActivity activity) {
        activity.superOnBackPressed();
    }

    // Method: onBackPressed
    // Purpose: Shows the exit confirmation dialog when user presses back
    @Override
    public final void onBackPressed() {
        dialogOverlay.setVisibility(View.VISIBLE);
    }

    // Method: onCreate
    // Purpose: Sets up the hand crop screen and initializes views and listeners
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_hand_crop);

        // Both banners load only when consent is stored and a network is connected. The loop
        // breaks at the first connected entry, so each banner makes one request. If the
        // preferences object is missing, it is created instead and no banner loads.
        if (AppPreferenceHolder.preferences != null) {
            if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {

                    NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                    if (networkInfos != null)
                        for (int i = 0; i < networkInfos.length; i++) {
                            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                                bannerAd = (AdView) findViewById(R.id.banner_top);
                                bannerAd.loadAd(new AdRequest.Builder().build());

                                rectBanner = (AdView) findViewById(R.id.banner_bottom);
                                rectBanner.loadAd(new AdRequest.Builder().build());

                                break;
                            }

                        }
                }
            }


        } else {
            new AppPreferenceHolder(HandCropActivity.this);
        }

        bottomBar = (RelativeLayout) findViewById(R.id.main_bottom_layout);
        backButton = (Button) findViewById(R.id.btnCropBack);
        saveButton = (Button) findViewById(R.id.btnCropSave);


        yesButton = (Button) findViewById(R.id.yes_button);
        noButton = (Button) findViewById(R.id.no_button);

        dialogOverlay = (RelativeLayout) findViewById(R.id.dialog_layout);
        dialogOverlay.setVisibility(View.INVISIBLE);


        yesButton.setOnClickListener(new HideOverlayClickListener(this));
        noButton.setOnClickListener(new HandCropExitClickListener(this));


        canvasContainer = (RelativeLayout) findViewById(R.id.draw_layout);

        confirmButton = (ImageButton) findViewById(R.id.btnDone);
        closeButton = (ImageButton) findViewById(R.id.btnClose);
        overlayLayout = (RelativeLayout) findViewById(R.id.done_cropped);
        resetButton = (ImageButton) findViewById(R.id.btnReset);
        ImageView selectedImage = (ImageView) findViewById(R.id.selected_image);
        previewImage = (ImageView) findViewById(R.id.imgShape);
        titleLabel = (TextView) findViewById(R.id.txtHand);
        hintLabel = (TextView) findViewById(R.id.txtClose);
        helpPanel = (RelativeLayout) findViewById(R.id.help_layout);
        helpPanel.setVisibility(View.INVISIBLE);
        handImage = (ImageView) findViewById(R.id.hand_crop);
        handContainer = (RelativeLayout) findViewById(R.id.main_top_layout);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;


        float screenDensity = getResources().getDisplayMetrics().density;
        // Prints the display density to standard output.
        System.out.println("************" + screenDensity);


        // For example, a 1080 by 2340 screen at density 2.75 gives a target of 970 (1080 minus
        // 110) by 2065 (2340 minus 275).
        int targetWidth = screenWidth - (int) (40 * screenDensity);
        int targetHeight = screenHeight - (int) (100 * screenDensity);


        String path = getIntent().getStringExtra("image_Uri");
        Uri imageUri = Uri.parse(path);

        // If the file is missing, the error is printed and inputBitmap stays null.
        try {
            File imageFile = new File(path, "temp_img.png");
            FileInputStream in = new FileInputStream(imageFile);
            inputBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        Bitmap selectedBitmap = inputBitmap;

        // resize the image as per screen

        try {
            int width = selectedBitmap.getWidth();
            int height = selectedBitmap.getHeight();
            float newWidth = targetWidth;
            float newHeight = targetHeight;
            if (height != targetHeight || width != targetWidth) {
                float ratio = newWidth / width;
                float heightRatio = newHeight / height;
                if (!(ratio < heightRatio)) {
                    ratio = heightRatio;
                }
                newHeight = height * ratio;
                newWidth = width * ratio;
            }
            selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, (int) newWidth, (int) newHeight, true);
        } catch (Exception ex) {
        }
        inputBitmap = selectedBitmap;

        if (inputBitmap == null) {
            super.finish();
            return;
        }

        // The container takes exactly the size of the scaled bitmap that the CropView receives.
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) canvasContainer.getLayoutParams();
        containerParams.height = inputBitmap.getHeight();
        containerParams.width = inputBitmap.getWidth();

        canvasContainer.setLayoutParams(containerParams);

        drawView = new CropView(this, inputBitmap, handImage, handContainer);
        canvasContainer.addView(drawView);

        confirmButton.setOnClickListener(new ShowOverlayClickListener(this));
        saveButton.setOnClickListener(new HideCropOverlayClickListener(this));
        backButton.setOnClickListener(new ResetCropListener(this));
        resetButton.setOnClickListener(new HideCropListener(this));
        closeButton.setOnClickListener(new CropSubmitListener(this));
        ImageButton hintButton = (ImageButton) findViewById(R.id.btnHelp);
        hintButton.setOnClickListener(new DrawHintListener(this));
        // getDir returns the app-private "Drip Effect" directory and creates it if absent. The PNG
        // written there replaces any earlier temp_img_ori.png, a failed write is only printed, and
        // the finally block closes the stream either way.
        ContextWrapper contextWrapper = new ContextWrapper(getApplicationContext());
        File directory = contextWrapper.getDir("Drip Effect", Context.MODE_PRIVATE);

        File originalFile = new File(directory, "temp_img_ori.png");
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(originalFile);
            // Use the compress method on the BitMap object to write image to
            // the OutputStream
            inputBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        directory.getAbsolutePath();

    }

    // Method: onDestroy
    // Purpose: Clears all data, removes views, and frees up memory
    @Override
    public final void onDestroy() {

        // The superclass is called before the cleanup here, while EraseImage calls it last.
        super.onDestroy();


        // inputBitmap is the same object that was handed to the CropView, so nothing may draw it
        // after it is recycled here.
        if (inputBitmap != null) {
            inputBitmap.recycle();
            inputBitmap = null;
        }


        if (resultBitmap != null) {
            resultBitmap.recycle();
            resultBitmap = null;
        }
        // Removes the children of done_multi_layout, then deletes the cache directory and ignores
        // any exception.
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.done_multi_layout);
        mainLayout.removeAllViews();

        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {

        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
    }

    // Method: deleteRecursively
    // Purpose: Deletes file or folder and all its contents
    public static boolean deleteRecursively(File dir) {
        // Returns false for null or for a path that is neither a file nor a directory. It stops at
        // the first child that fails to delete, which leaves the remaining children and the
        // directory in place.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    // Method: refreshCropView
    // Purpose: Re-creates and resets the crop view on the canvas
    public final void refreshCropView() {
        // Throws away the current CropView and preview and builds a fresh one from inputBitmap.
        // inputBitmap must not have been recycled yet, so this cannot run after onDestroy.
        canvasContainer.removeAllViews();
        // The old CropView and the preview image are cleared first, so the container holds exactly
        // one CropView afterwards.
        previewImage.setImageBitmap(null);

        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) canvasContainer.getLayoutParams();
        containerParams.height = inputBitmap.getHeight();
        containerParams.width = inputBitmap.getWidth();

        canvasContainer.setLayoutParams(containerParams);

        drawView = new CropView(this, inputBitmap, handImage, handContainer);
        canvasContainer.addView(drawView);
    }

    /**
     * A static method cannot call super, so callSuperOnBackPressed reaches the default back
     * handling through this instance helper.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
