/*
 * Lets the user take a photo or pick one from the gallery, scales it to fit inside the screen
 * minus a 50dp bottom strip, and shows it in a crop view whose container starts hidden. Camera
 * results (request code 1) are decoded and scaled on the main thread in onActivityResult, while
 * gallery results (request code 20) are loaded by Glide at the same bounds and handed to a
 * CropCallback. picUri is shared between cameraClick and onActivityResult and is kept across
 * instance-state saves. onCreate connects the four buttons to listener objects that each receive
 * this activity, and, when consent is stored and a network is connected, it starts an EditorTask
 * on a single-thread executor and creates AdFlowStarter instances.
 */
package com.lanvirel.fightphotoeditor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.ads.nativead.NativeAd;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.touch.AdFlowStarter;

import app.editor.AspectOffListener;
import app.editor.AspectOnListener;
import app.editor.CropCallback;
import app.editor.EditorTask;
import app.editor.MainApplication;
import app.editor.ProcessClickListener;
import app.editor.RotateListener;

import com.google.android.gms.ads.AdLoader;

public class ChooseActivity extends AppCompatActivity {

    /**
     * On API levels above 19, this is the content URI the camera writes its full-size image to;
     * onActivityResult reads it back, and the instance-state methods persist it under the key
     * "picUri".
     */
    public Uri picUri = null;

    /**
     * Request code for the gallery picker; the camera uses the literal code 1, so the two results
     * never collide.
     */
    private static final int PICK_FROM_FILE = 20;

    public RelativeLayout cropContainer;
    /**
     * After each new image, aspectOnButton gets the background colour and aspectOffButton gets
     * white; onCreate sets only aspectOffButton to white.
     */
    public Button aspectOffButton, aspectOnButton, rotateButton, processButton;
    public Animation bottomUpAnimation;

    /**
     * Holds the last image given to the crop view, usually already scaled; onDestroy recycles it
     * and sets it to null.
     */
    public Bitmap currentBitmap;

    public String category;
    public AdLoader nativeAdLoader;

    public CropImageView cropImageView;

    public ProgressDialog progressDialog;


    public final ChooseActivity selfActivity = ChooseActivity.this;


    /**
     * Selects between the two camera paths: 19 or below returns the photo through the result
     * intent, and above 19 writes it to a FileProvider URI.
     */
    public final int sdk = android.os.Build.VERSION.SDK_INT;
    public NativeAd nativeAd;
    private Handler handler = new Handler();




    /**
     * Deletes depth-first, so every child is removed before its directory, because File.delete
     * fails on a non-empty directory; it returns false at the first child that cannot be deleted,
     * leaving the rest in place, and returns false for null or for a path that is neither a file
     * nor a directory.
     */
    public final boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
            return file.delete();
        } else if (file != null && file.isFile()) {
            return file.delete();
        } else {
            return false;
        }
    }

    public final boolean isOtherAppInForeground(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Requests only the single topmost task; an empty list, or any exception from the
            // lookup, makes the method return false.
            List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                // Returns true only when the top activity belongs to a different package than this
                // app.
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns true as soon as any network from getAllNetworkInfo is CONNECTED; a null service, a
     * null array or no connected entry gives false.
     */
    public final Boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if(networkInfo != null) {
                for (int loopCount = 0; loopCount < networkInfo.length; loopCount++) {
                    if (networkInfo[loopCount].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Fits the bitmap inside wantedWidth by wantedHeight with its aspect ratio kept, and it
     * upscales as well as downscales. Example: 4000x3000 into 1080x1850 gives scaleWidth 0.27 and
     * scaleHeight 0.617, so 0.27 is used and the result is 1080x810. A 500x500 image into the same
     * box gives 2.16, so the result is 1080x1080.
     */
    public final Bitmap scaleBitmap(Bitmap bitmap, int wantedWidth, int wantedHeight) {
        float newHeight = 0.0F;
        float newWidth = 0.0F;

        int theWidth = bitmap.getWidth();
        int theHeight = bitmap.getHeight();

        if ((theHeight == wantedHeight) && (theWidth == wantedWidth)) {
            newHeight = theHeight;
            newWidth = theWidth;
        } else {
            float scaleWidth = (float) wantedWidth / theWidth;
            float scaleHeight = (float) wantedHeight / theHeight;

            // Use the smaller factor so the result fits inside the wanted size
            if (!(scaleWidth < scaleHeight)) {
                scaleWidth = scaleHeight;
            }
            newHeight = theHeight * scaleWidth;
            newWidth = theWidth * scaleWidth;
        }
        // The float sizes are truncated by the int cast, so a side can come out one pixel short of
        // the exact product.
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }


    /**
     * Both paths use request code 1 and set AdFlags.active before launching. The path for API 19
     * and below passes no output URI, so the camera returns the photo in the result intent's data.
     */
    public void cameraClick(View view) {
        if(sdk <= 19) {
            AdFlags.active = true;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, 1);
        }else {
            AdFlags.active = true;
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no activity can handle the capture intent, the method does nothing and no camera
            // starts.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                File photoFile = null;
                try {
                    String timeStamp =
                            new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                    String imageFileName = "JPEG_" + timeStamp + "_";

                    // The file goes in the app's external Pictures directory, and createTempFile
                    // inserts generated characters between the timestamped prefix and the ".jpg"
                    // suffix.
                    photoFile = File.createTempFile(imageFileName, ".jpg",
                            ChooseActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
                    String currentPhotoPath = photoFile.getAbsolutePath();
                    System.out.println("#### photoFile " + photoFile);
                } catch (IOException e) {
                    Toast.makeText(ChooseActivity.this, "Camera can not be opened", Toast.LENGTH_SHORT).show();
                }
                // If creating the temp file failed, the toast has been shown and the camera is not
                // launched.
                if (photoFile != null) {
                    // The authority string must match the FileProvider declared for this app, or
                    // getUriForFile throws.
                    picUri = FileProvider.getUriForFile(this, "com.lanvirel.fightphotoeditor.fileprovider", photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                    startActivityForResult(takePictureIntent, 1);
                }
            }
        }
    }

    public void galleryClick(View view) {
        AdFlags.active = true;
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // onActivityResult checks for this same request code.
        startActivityForResult(intent, PICK_FROM_FILE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both camera branches run the same pipeline: open the stream, decode it, close it, scale
        // to the screen width by the screen height minus 50dp, store the result in currentBitmap,
        // and show the crop view only when both sides are above 10 pixels. Example: at density 3
        // on a 1080x2000 screen, the margin is 150px and the box is 1080x1850.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if(sdk <= 19) {
                // On this API level the camera was started without EXTRA_OUTPUT, so the image URI
                // comes from the result intent.
                Uri chosenImageUri = data.getData();
                if (chosenImageUri  != null)
                {
                    InputStream in = null;
                    try {
                        try {
                            in = getContentResolver().openInputStream(
                                    chosenImageUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        // If opening the stream failed, in is null; when no bitmap comes out of
                        // decoding, scaleBitmap throws on it, the toast is shown, and
                        // currentBitmap becomes null, so the crop view stays hidden.
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (in != null) {
                            in.close();
                        }

                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;


                        float density = getResources().getDisplayMetrics().density;


                        // 50dp converted to pixels and reserved at the bottom of the scaling box.
                        int bottomMargin = (int) (50 * density);

                        try {
                            bitmap = scaleBitmap(bitmap, screenWidth, screenHeight - bottomMargin);
                        }catch (Exception e){
                            Toast.makeText(ChooseActivity.this,"Incompatible image",Toast.LENGTH_SHORT).show();
                        }

                        // Set even when scaling threw, so this can hold the unscaled decoded
                        // bitmap or null.
                        currentBitmap = bitmap;

                        if (currentBitmap != null) {
                            // Images of 10 pixels or less on either side are ignored without a
                            // message.
                            if (currentBitmap.getWidth() > 10 && currentBitmap.getHeight() > 10) {
                                cropContainer.setVisibility(View.VISIBLE);
                                // Sizes the crop view's layout params to the bitmap's pixel size
                                // so the view matches the image exactly.
                                cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                                cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                                System.out.println("###################" + currentBitmap.getWidth() + " ### " + currentBitmap.getHeight());
                                cropImageView.setImageBitmap(currentBitmap);
                                // Sets a 5:5 ratio but leaves it unfixed, so cropping starts
                                // free-form, and the button colours are reset to match.
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                                aspectOnButton.setTextColor(getResources().getColor(R.color.background));
                                aspectOffButton.setTextColor(getResources().getColor(R.color.white));

                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(ChooseActivity.this,"Incompatible image",Toast.LENGTH_SHORT).show();
                    }

                }
            }else {


                System.out.println("@@@@@@@@@@@@@@@@@ " + picUri);
                // Reads the URI that cameraClick created, or that onRestoreInstanceState restored
                // if the activity was recreated while the camera was open.
                if (picUri != null)
                {
                    InputStream in = null;
                    try {
                        try {
                            in = getContentResolver().openInputStream(
                                    picUri);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (in != null) {
                            in.close();
                        }

                        DisplayMetrics metrics = getResources().getDisplayMetrics();

                        int screenWidth = metrics.widthPixels;
                        int screenHeight = metrics.heightPixels;


                        float density = getResources().getDisplayMetrics().density;


                        int bottomMargin = (int) (50 * density);

                        try {
                            bitmap = scaleBitmap(bitmap, screenWidth, screenHeight - bottomMargin);
                        }catch (Exception e){
                            Toast.makeText(ChooseActivity.this,"Incompatible image",Toast.LENGTH_SHORT).show();
                        }

                        currentBitmap = bitmap;

                        if (currentBitmap != null) {
                            if (currentBitmap.getWidth() > 10 && currentBitmap.getHeight() > 10) {
                                cropContainer.setVisibility(View.VISIBLE);
                                cropImageView.getLayoutParams().width = currentBitmap.getWidth();
                                cropImageView.getLayoutParams().height = currentBitmap.getHeight();
                                cropImageView.setImageBitmap(currentBitmap);
                                cropImageView.setAspectRatio(5, 5);
                                cropImageView.setFixedAspectRatio(false);
                                aspectOnButton.setTextColor(getResources().getColor(R.color.background));
                                aspectOffButton.setTextColor(getResources().getColor(R.color.white));

                            }
                        }
                    } catch (Exception e) {
                        Toast.makeText(ChooseActivity.this,"Incompatible image",Toast.LENGTH_SHORT).show();
                    }

                }

            }

        } else if (requestCode == PICK_FROM_FILE && resultCode == Activity.RESULT_OK) {
            // This method shows the progress dialog but never dismisses it.
            progressDialog = ProgressDialog.show(selfActivity, "Please wait",
                    "Loading");


            Uri imageUri = data.getData();
            System.out.println("%%%%%%%%%%%%sdddfsdfsfds 1: " + imageUri.toString());

            DisplayMetrics metrics = getResources().getDisplayMetrics();

            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;


            float density = getResources().getDisplayMetrics().density;


            // The same 50dp margin, kept as a float here and truncated only when it is passed to
            // override.
            float bottomMargin = 50 * density;


            ChooseActivity activity = selfActivity;
            // Glide decodes off the main thread, bounded by the same screen box the camera path
            // uses, and delivers the bitmap to a CropCallback that receives this activity and the
            // picked URI.
            Glide.with(activity).asBitmap().load(imageUri)
                    .apply(new RequestOptions().override(screenWidth, (int) (screenHeight - bottomMargin)))
                    .into(new CropCallback(this, imageUri));

        }

    }

    @Override
    public final void onBackPressed() {
        // While the crop view is showing, the first back press only hides it; the next one falls
        // through to the default behaviour.
        if (cropContainer.getVisibility() == View.VISIBLE) {
            cropContainer.setVisibility(View.INVISIBLE);
            return;
        }

        super.onBackPressed();
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_crop);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Reset the VM policy to one without any detection or penalties
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());


        ShimmerLayout shimmer = findViewById(R.id.shimmer_layout);
        shimmer.startShimmerAnimation();

        // When the shared preferences are not loaded yet, the holder is constructed instead, and
        // the consent and ad branch is skipped for this creation.
        SharedPreferences preferences = AppPreferenceHolder.preferences;
        if(preferences != null) {
            boolean hasConsent = preferences.getBoolean("consent", false);
            // Runs only when the stored "consent" flag is true and a network is connected.
            if(hasConsent && isOnline()) {

                AdFlags.active = true;

                    Executor executor = Executors.newSingleThreadExecutor();
                    // The task receives its own executor along with this activity.
                    executor.execute(new EditorTask(this, 2, executor));


                if (MainApplication.adManager == null) {
                    new AdFlowStarter(this);
                }

                // At most one numbered AdFlowStarter is created per onCreate: number 2 takes
                // priority, and number 1 is created only when number 2 already exists.
                if (AdFlowStarter.entryAdTwo == null) {
                    new AdFlowStarter(this, 2);
                } else if (AdFlowStarter.entryAdOne == null) {
                    new AdFlowStarter(this, 1);
                }
            }
        }else {
            new AppPreferenceHolder(this);
        }


        // This is null if the launching intent carried no "category" extra.
        category = getIntent().getStringExtra("category");
        aspectOffButton = findViewById(R.id.btnOne);
        aspectOnButton = findViewById(R.id.btnTwo);
        rotateButton = findViewById(R.id.btnThree);
        processButton = findViewById(R.id.btnFour);

        final CardView galleryCard = (CardView) this.findViewById(R.id.cv_image_eraser_gallery);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        float density = getResources().getDisplayMetrics().density;

        ImageView cameraImage = (ImageView) findViewById(R.id.imageCamera);
        ImageView galleryImage = (ImageView) findViewById(R.id.imageGallery);




        bottomUpAnimation = AnimationUtils.loadAnimation(this, R.anim.bottom_up);

        cropContainer = findViewById(R.id.fl_image_container);
        // The crop container stays hidden until onActivityResult shows it for an image that
        // loaded.
        cropContainer.setVisibility(View.INVISIBLE);
        cropImageView = findViewById(R.id.ev_image);

        aspectOffButton.setTextColor(getResources().getColor(R.color.white));


        // Each listener receives the activity itself.
        findViewById(R.id.btnOne).setOnClickListener(new AspectOffListener(this));
        findViewById(R.id.btnTwo).setOnClickListener(new AspectOnListener(this));
        findViewById(R.id.btnThree).setOnClickListener(new RotateListener(this));
        processButton.setOnClickListener(new ProcessClickListener(this));
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Uses the same "picUri" key that onSaveInstanceState writes.
        picUri = savedInstanceState.getParcelable("picUri");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the camera output URI so a result that arrives after the activity was recreated
        // can still find the file.
        outState.putParcelable("picUri", picUri);
    }

    @Override
    public final void onDestroy() {
        // Recycling frees the bitmap's pixel memory; it is then set to null so nothing can use the
        // recycled bitmap.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }
        try {
            // Deletes the whole cache directory, including the directory itself; the boolean
            // result and any exception are ignored.
            deleteRecursively(this.getCacheDir());
        } catch (Exception e) {

        }
        // Finalization and garbage collection are requested before super.onDestroy runs.
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Opens a store developer page only when no other app's activity is on top and a network is
     * connected; with another app on top nothing happens, and offline shows a toast.
     */
    public void onFreeApps(View v) {
        if(!isOtherAppInForeground(this)) {
            if(isOnline()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Demo+Apps"));
                startActivity(intent);
            }else {
                Toast.makeText(this,"Please Connect To Internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same checks as onFreeApps but opens a different developer page.
     */
    public void onMoreApps(View v) {
        if(!isOtherAppInForeground(this)) {
            if(isOnline()) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games"));
                startActivity(intent);
            }else {
                Toast.makeText(this,"Please Connect To Internet",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Sets AdFlags.active again on each restart, and rebuilds the preference holder when it is
        // still null and a network is available.
        AdFlags.active = true;
        if (isOnline() && AppPreferenceHolder.preferences == null) {
            new AppPreferenceHolder(this);
        }
    }

}
