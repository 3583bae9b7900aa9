/*
 * Shows a finished image, received as a content URI string under the intent extra
 * "imageToShare-uri", and lets the user share it, send it to Instagram or Facebook, or set it as
 * the wallpaper. onCreate wires the buttons and plays a ten-second Lottie progress animation. It
 * also shows an interstitial that AdmobAdsManager has preloaded, loads a banner, and starts
 * loadNativeAd, which switches between a native template and a fallback card. When a network is
 * connected it shows a rate dialog until that dialog is once cancelled. The share methods read the
 * URI from the intent each time, and onDestroy drops pending handler posts and empties the cache
 * directory.
 */
package com.lanvirel.fightphotoeditor;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import ads.AdFlags;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import ads.AdmobAdsManager;

import com.google.android.gms.ads.AdRequest;

import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
public class ShareImage extends AppCompatActivity {
    /**
     * Value written under "isFirstTime" in the "FirstTime" preferences when the rate dialog is
     * cancelled; onCreate compares the stored value against it to decide whether to show the
     * dialog again.
     */
    public final String firstTimeKey;
    /**
     * Self-reference set in the constructor so that anonymous callbacks and the dialog can reach
     * this activity.
     */
    public final ShareImage activity;
    /**
     * Created in the constructor, so it is bound to the constructing thread's looper; it holds the
     * delayed interstitial post that onDestroy removes.
     */
    public final Handler handler;
    public ImageButton facebookButton, instagramButton, wallpaperButton, multipleButton;
    public CardView cardView;
    /**
     * Overlay shown only while an interstitial is waiting to appear; it is hidden just before the
     * show, on dismissal, on failure to show, or if setup throws.
     */
    public FrameLayout adLayout;
    public AdView adView;


    public AdLoader adLoader;
    /**
     * Latest loaded native ad; loadNativeAd destroys the previous one before replacing it.
     */
    public NativeAd nativeAd;

    /**
     * Deletes depth-first, children before their directory, and returns false at the first child
     * that fails, leaving any later entries in place. For example, a directory holding one file
     * deletes the file, then returns the result of deleting the directory itself.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteRecursively(new File(file, children[i]))) {
                    return false;
                }
            }
            return file.delete();
        }
        // Reached for null or non-directory paths; anything that is not an existing regular file,
        // such as a missing path, gives false without deleting.
        if (file == null || !file.isFile()) {
            return false;
        }
        return file.delete();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the action bar
        getSupportActionBar().hide();
        setContentView(R.layout.activity_share_image2);
        // fullscreen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.facebookButton = (ImageButton) findViewById(R.id.facebook);
        this.instagramButton = (ImageButton) findViewById(R.id.instagram);
        this.wallpaperButton = (ImageButton) findViewById(R.id.wallpaper);
        this.multipleButton = (ImageButton) findViewById(R.id.multiple);

        this.cardView = (CardView) findViewById(R.id.card_view);
        // The fallback card stays hidden unless the native ad fails to load, in which case
        // loadNativeAd makes it visible.
        cardView.setVisibility(View.GONE);
        loadNativeAd();


        LottieAnimationView animationView = (LottieAnimationView) findViewById(R.id.animation_view2);
        // Runs from 0 to 1 over 10000 ms, and ProgressUpdateListener copies each value into the
        // Lottie view, so the animation plays once and reaches full progress after ten seconds.
        final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(10000);
        animator.addUpdateListener(new ProgressUpdateListener(animationView));
        animator.start();

        adLayout = findViewById(R.id.fullscreenAd_layout);
        try{
            // An interstitial is shown only when AdmobAdsManager already holds one. Setting
            // AdFlags.interstitialShowing lets AppOpenManager.onStart, which runs when the app
            // returns to the foreground after the ad, skip its app-open ad and reset the flag.
            if(AdmobAdsManager.interstitialAd != null)
            {
                adLayout.setVisibility(View.VISIBLE);
                AdFlags.interstitialShowing = true;
                // The 700 ms delay keeps the overlay on screen before the ad opens; onDestroy
                // removes this post if the screen closes first.
                handler.postDelayed(new Runnable() {
                    public final void run() {
                        ShareImage shareImage = activity;                        shareImage.adLayout.setVisibility(View.GONE);
                        AdmobAdsManager.interstitialAd.show(shareImage);
                    }
                }, 700);
                // The callback is attached at once, before the delayed show, so it is in place
                // when the ad appears. Dismissal and failure both hide the overlay and request a
                // fresh interstitial for the next use.
                AdmobAdsManager.interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public final void onAdDismissedFullScreenContent() {
                        ShareImage shareImage = activity;
                        shareImage.adLayout.setVisibility(View.GONE);
                        new AdmobAdsManager(shareImage.getApplicationContext()).loadInterstitialAd(shareImage);
                    }

                    @Override
                    public final void onAdFailedToShowFullScreenContent() {
                        ShareImage shareImage = activity;
                        shareImage.adLayout.setVisibility(View.GONE);
                        new AdmobAdsManager(shareImage.getApplicationContext()).loadInterstitialAd(shareImage);
                    }
                });

            }else {
                adLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            adLayout.setVisibility(View.GONE);
        }
        // The listener does nothing, and the banner request below does not wait for initialization
        // to finish.
        MobileAds.initialize(ShareImage.this, new InitListener());

        adView = findViewById(R.id.adView);
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        adView.loadAd(adRequest);

        String imageUri = getIntent().getStringExtra("imageToShare-uri");
        InputStream imageStream = null;
        try {
            // If opening fails, the stream stays null and none of the four button listeners is
            // attached, so the buttons do nothing.
            imageStream = getContentResolver().openInputStream(Uri.parse(imageUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (imageStream != null) {
            // Decoded once and captured by the wallpaper listener; the share buttons use the URI
            // instead, so only the wallpaper action needs this bitmap. The stream is closed right
            // after decoding.
            final Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            this.multipleButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    shareImage(v);
                }

            });


            this.instagramButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    shareToInstagram(v);
                }

            });

            this.wallpaperButton.setOnClickListener(new View.OnClickListener() {


                @TargetApi(19)
                public void onClick(View view) {
                    WallpaperManager wallpaperManager = WallpaperManager.getInstance(getApplicationContext());
                    try {
                        wallpaperManager.setBitmap(bitmap);
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(getApplicationContext(), "Image set into WallPaper", 0).show();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Wallpaper can not be set", Toast.LENGTH_SHORT).show();
                    }
                }
            });


            this.facebookButton.setOnClickListener(new View.OnClickListener() {


                public void onClick(View v) {
                    shareToFacebook(v);
                }

            });
        }


        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Becomes true at the first network whose state is CONNECTED; the loop stops there. It
        // stays false if the service or the list is null.
        boolean isConnectedToInternet = false;

        if (connectivityManager != null) {
            NetworkInfo[] netInfoList = connectivityManager.getAllNetworkInfo();
            if (netInfoList != null) {

                for (int i = 0; i < netInfoList.length; i++) {
                    NetworkInfo networkInfo = netInfoList[i];
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        isConnectedToInternet = true;
                        break;
                    }
                }

            }
        }


        if (isConnectedToInternet)
        {

            // The dialog appears unless the stored value equals firstTimeKey. Only the cancel
            // listener stores that value, and it fires on back press or an outside touch. The
            // close, later and rate buttons call dismiss, which does not run the cancel listener,
            // so after those buttons the dialog appears again on the next visit.
            String value = getSharedPreferences("FirstTime", 0).getString("isFirstTime", null);
            if (!this.firstTimeKey.equals(value)) {
                final Dialog rateDialog = new Dialog(activity, R.style.Theme_IAPTheme);
                rateDialog.setContentView(R.layout.dialogbox_rateus);
                TextView laterText = (TextView) rateDialog.findViewById(R.id.suggestions);
                TextView rateNowText = (TextView) rateDialog.findViewById(R.id.rate_now);
                ImageButton closeButton = (ImageButton) rateDialog.findViewById(R.id.close_view);
                // Showing is skipped while the activity is finishing, but the listeners below are
                // still attached.
                if (!isFinishing()) {
                    rateDialog.show();
                }

                closeButton.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {
                        rateDialog.dismiss();
                    }
                });

                laterText.setOnClickListener(new View.OnClickListener() {


                    public void onClick(View view) {

                        rateDialog.dismiss();

                    }
                });
                rateNowText.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        rateDialog.dismiss();
                        // Opens the app's store listing with ACTION_VIEW after closing the dialog.
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.lanvirel.fightphotoeditor"));

                        startActivity(rateIntent);


                    }
                });
                rateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {


                    public void onCancel(DialogInterface dialog) {
                        getSharedPreferences("FirstTime", 0).edit().putString("isFirstTime", ShareImage.this.firstTimeKey).apply();
                        dialog.dismiss();
                    }
                });
            }

        }
    }

    /**
     * Builds an AdLoader for the R.string.native_share unit with default options and sends the
     * request at once. Results arrive later through the listeners. A loaded ad shows the template
     * and hides the card, and a failed load does the reverse.
     */
    public final void loadNativeAd() {
        Resources resources = this.getResources();

        AdLoader.Builder adLoaderBuilder = new AdLoader.Builder(this, resources.getString(R.string.native_share));
        adLoaderBuilder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            public final void onNativeAdLoaded(NativeAd ad) {
                // The earlier native ad is destroyed before the new one replaces it in the field.
                if (((ShareImage) ShareImage.this).nativeAd != null) {
                    ((ShareImage) ShareImage.this).nativeAd.destroy();
                }
                ((ShareImage) ShareImage.this).nativeAd = ad;
                CardView cardView = (CardView) ShareImage.this.findViewById(R.id.card_view);
                TemplateView template = (TemplateView) ShareImage.this.findViewById(R.id.template_preferences);
                template.setStyles(new NativeTemplateStyle.Builder().withMainBackgroundColor(new ColorDrawable(getResources().getColor(R.color.white))).build());

                if (template != null) {
                    template.setVisibility(View.VISIBLE);
                    cardView.setVisibility(View.GONE);
                }
                template.setNativeAd(ad);
            }
        });
        adLoaderBuilder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On a failed load, the template is hidden and the fallback card is shown in its
                // place.
                CardView cardView = (CardView) ShareImage.this.findViewById(R.id.card_view);
                TemplateView template = (TemplateView) ShareImage.this.findViewById(R.id.template_preferences);

                template.setVisibility(View.GONE);
                cardView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded() {

            }
        });

        // default native ad options
        adLoaderBuilder.withNativeAdOptions(new NativeAdOptions.Builder().build());

        adLoader = adLoaderBuilder.build();
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        this.adLoader.loadAd(adRequest);
    }

    /**
     * Field initialisation happens here: the self-reference, the preferences key, and a Handler
     * bound to the thread that constructs the activity.
     */
    public ShareImage() {
        this.activity = this;
        this.firstTimeKey = "IsFirstTime";
        this.handler = new Handler();
    }

    /**
     * Clears pending handler posts, then deletes the cache directory itself along with its
     * contents, ignoring any exception; the garbage-collection and finalization calls bracket the
     * deletion.
     */
    @Override
    public final void onDestroy() {
        // The delayed interstitial must not be shown on this screen once it is gone.
        handler.removeCallbacksAndMessages(null);
        Runtime.getRuntime().gc();
        try {
            deleteRecursively(getCacheDir());
        } catch (Exception e) {
        }
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Runs only when a launch intent exists for com.facebook.katana; otherwise it shows a toast.
     * Every activity able to receive the image send whose class name contains "facebook" gets the
     * intent aimed at its component and started, so several matches start several activities.
     */
    public void shareToFacebook(View view) {
        if (getPackageManager().getLaunchIntentForPackage("com.facebook.katana") != null) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra("android.intent.extra.TITLE", "Fight PhotoEditor");
            shareIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.lanvirel.fightphotoeditor");
            shareIntent.putExtra("android.intent.extra.SUBJECT", "Fight PhotoEditor");
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
            String imageUri = getIntent().getStringExtra("imageToShare-uri");
            Uri fileLocation = Uri.parse(imageUri);
            // This replaces the earlier text/plain type, so the intent is matched as a PNG stream
            // share.
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileLocation);
            // Only activities that accept this SEND intent with its PNG type are returned and
            // scanned below.
            List<ResolveInfo> resInfos = getApplicationContext().getPackageManager().queryIntentActivities(shareIntent, 0);

            for (ResolveInfo resInfo : resInfos) {
                if (resInfo.activityInfo.name.contains("facebook")) {
                    // Found the Facebook Intent
                    // Open the Facebook post creation page
                    ActivityInfo actInfo = resInfo.activityInfo;
                    ComponentName component = new ComponentName(actInfo.applicationInfo.packageName, actInfo.name);

                    // The launcher category and new-task flags are added to the same intent before
                    // each matching component is set and started.
                    shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    shareIntent.setComponent(component);
                    startActivity(shareIntent);
                }
            }


        } else {
            Toast.makeText(activity, "Facebook not installed, please try later", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Runs only when com.instagram.android has a launch intent; otherwise it shows a toast. The
     * intent is restricted to that package, so no chooser appears.
     */
    public void shareToInstagram(View view) {

        if (getPackageManager().getLaunchIntentForPackage("com.instagram.android") != null) {

            Intent instagramIntent = new Intent();
            instagramIntent.setAction(Intent.ACTION_SEND);
            String imageUri = getIntent().getStringExtra("imageToShare-uri");
            Uri fileLocation = Uri.parse(imageUri);

            instagramIntent.setPackage("com.instagram.android");
            instagramIntent.putExtra(Intent.EXTRA_STREAM, fileLocation);
            instagramIntent.setType("image/jpeg");
            startActivity(instagramIntent);
        } else {
            Toast.makeText(activity, "Instagram not installed, please try later", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the image URI through the system chooser as a PNG stream, with subject and text extras
     * attached.
     */
    public void shareImage(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        String imageUri = getIntent().getStringExtra("imageToShare-uri");
        Uri fileLocation = Uri.parse(imageUri);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileLocation);
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Fight PhotoEditor");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Created by Fight PhotoEditor App");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanvirel.fightphotoeditor");
        // setFlags replaces any earlier flags with read permission, then addFlags adds write, so
        // the chosen app receives both grants on the URI.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Fight PhotoEditor"));
    }

}
