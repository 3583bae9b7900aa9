/*
 * Shows the user's saved edited images in a grid and wires the back, grid-item, delete and share
 * controls to listener classes. onCreate binds the views, records the screen size and calls
 * loadImages, which rebuilds savedPaths and loadedBitmaps and hands the bitmaps to
 * ImageGridAdapter with cells sized from the screen. On API 29 and later the images are found
 * through the MediaStore and read by content URI. On older versions a folder on external storage
 * is listed and each file is decoded directly. onResume, on API 33 and later, removes one
 * fixed-name image's MediaStore row when refreshPending is set, and onDestroy drops the bitmaps
 * and wipes the cache directory.
 */
package com.lanvirel.fightphotoeditor;

import gallery.GridItemClickListener;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ads.AdFlags;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.editor.FinishOnClickListener;
import app.editor.ImageGridAdapter;
import app.editor.DeleteImageClickListener;
import app.editor.ShareSavedImageClickListener;

public class MyImages extends AppCompatActivity
{
    public TextView emptyText;
    public final ArrayList bitmaps;
    /**
     * Recycled and set to null in onDestroy when non-null.
     */
    public Bitmap cachedBitmap;
    public ImageView backButton;
    public ImageView shareButton;
    public ImageView deleteButton;
    public ImageView previewImage;
    public RelativeLayout overlayLayout;
    public GridView gridView;
    public int counter;
    public int screenHeight;
    public int screenWidth;
    /**
     * Created in onCreate rather than the constructor, so loadImages must not run before onCreate
     * or its clear() call throws NullPointerException.
     */
    public ArrayList savedPaths;
    /**
     * Bitmaps given to the grid adapter; rebuilt from empty on every loadImages call.
     */
    public final ArrayList loadedBitmaps;
    public final ArrayList pendingPaths;
    /**
     * Filled by onResume with existing paths matching the fixed-name image; only its first entry
     * is acted on.
     */
    public final ArrayList resumePaths;
    public Uri imageUri;
    /**
     * When true, the next onResume on API 33 and later looks up the fixed-name image, removes its
     * MediaStore row and resets this to false.
     */
    public boolean refreshPending;

    public MyImages() {
        this.bitmaps = new ArrayList();
        this.loadedBitmaps = new ArrayList();
        this.refreshPending = false;
        this.resumePaths = new ArrayList();
        this.pendingPaths = new ArrayList();
        new Handler();
    }

    /**
     * Looks up the MediaStore row whose _data column equals the file's absolute path and deletes
     * it through the URI built from its _id. With no matching row nothing is removed, a failed
     * delete only shows a toast, and the cursor is closed in every case.
     */
    public final void deleteFromMediaStore(final File file) {
        String[] projection = { "_id" };
        final String[] selectionArgs = { file.getAbsolutePath() };
        final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final ContentResolver contentResolver = this.getContentResolver();
        final Cursor query = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, (String)null);
        if (query.moveToFirst()) {
            final Uri imageUri = ContentUris.withAppendedId(contentUri, query.getLong(query.getColumnIndexOrThrow("_id")));
            try {
                contentResolver.delete(imageUri, (String)null, (String[])null);
            }
            catch (Exception ex) {
                Toast.makeText(this, "Image File can not be deleted", Toast.LENGTH_SHORT).show();
            }
        }
        query.close();
    }

    /**
     * Deletes children depth-first before the directory itself, because a non-empty directory
     * cannot be deleted. It returns false at the first failure and leaves the remaining entries in
     * place. Null, or a path that is neither a file nor a directory, also gives false.
     */
    public final boolean deleteRecursively(final File file) {
        if (file != null) {
            if (file.isDirectory()) {
                final String[] list = file.list();
                for (int i = 0; i < list.length; ++i) {
                    if (!this.deleteRecursively(new File(file, list[i]))) {
                        return false;
                    }
                }
                return file.delete();
            }
            if (file.isFile()) {
                return file.delete();
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any network reported by the ConnectivityManager is CONNECTED. It
     * returns false when the service or the network list is null, or when none is connected.
     */
    public final Boolean isNetworkConnected() {
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            final NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; ++i) {
                    if (allNetworkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void loadImages() {
        // Both lists are cleared first so that repeated calls do not duplicate entries.
        this.loadedBitmaps.clear();
        this.savedPaths.clear();
        if (Build.VERSION.SDK_INT >= 29) {

            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            while (cursor.moveToNext()) {
                String absolutePathOfImage = cursor.getString(cursor.getColumnIndex("_data"));

                // Keeps only paths inside the app's Pictures folder whose file still exists, so
                // MediaStore rows left for deleted files are skipped.
                if (absolutePathOfImage.trim().contains("/storage/emulated/0/Pictures/FightPhotoEditor") && new File(absolutePathOfImage).exists()) {

                    savedPaths.add(absolutePathOfImage);

                }
            }
            cursor.close();

            // Each kept path is queried again by _data to get its _id, and the image is read
            // through the content URI rather than the raw path. If no row is found or the stream
            // cannot be opened, the path stays in savedPaths with no bitmap added.
            for(int i=0; i< savedPaths.size(); i++)
            {
                final String[] projection = { "_id" };
                final String[] selectionArgs = { new File((String)savedPaths.get(i)).getAbsolutePath() };
                final Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                final ContentResolver contentResolver = this.getContentResolver();
                final Cursor query = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, (String)null);
                InputStream openInputStream = null;
                if (query.moveToFirst()) {
                    final Uri uri = ContentUris.withAppendedId(contentUri, query.getLong(query.getColumnIndexOrThrow("_id")));
                    try {
                         openInputStream = contentResolver.openInputStream(uri);
                    }
                    catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    if (openInputStream != null) {
                        loadedBitmaps.add(BitmapFactory.decodeStream(openInputStream));
                        try {
                            openInputStream.close();
                        }
                        catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                query.close();

            }


            if (this.loadedBitmaps.size() > 0) {
                // Cells are a fifth of the screen height and a third of the width. For example, a
                // 1080x2340 screen passes 468 and 360.
                this.gridView.setAdapter(new ImageGridAdapter(this, this.loadedBitmaps, this.screenHeight / 5, this.screenWidth / 3));
            }
            else {
                // With nothing loaded, the grid is hidden and the empty-state text is shown.
                this.gridView.setVisibility(View.INVISIBLE);
                this.emptyText.setVisibility(View.VISIBLE);
            }
        }else {
            // Below API 29, the FightPhotoEditor folder at the root of external storage is listed
            // directly.
            final File file = new File(Environment.getExternalStorageDirectory().getPath() + "/FightPhotoEditor");
            if (file.listFiles() != null) {
                for (int length = file.listFiles().length, i = 0; i < length; ++i) {
                    // Paths containing Temp are skipped. A path is recorded only when its file
                    // decodes to a bitmap, so in this branch savedPaths and loadedBitmaps keep the
                    // same indices.
                    if (!file.listFiles()[i].getAbsolutePath().contains("Temp") && file.listFiles()[i].getAbsolutePath().contains("FightPhotoEditor")) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.listFiles()[i].getAbsolutePath());
                        if(bitmap!=null) {
                            this.loadedBitmaps.add(bitmap);
                            savedPaths.add(file.listFiles()[i].getAbsolutePath());
                        }
                    }
                }
                if (this.loadedBitmaps.size() > 0) {
                    this.gridView.setAdapter(new ImageGridAdapter(this, this.loadedBitmaps, this.screenHeight / 5, this.screenWidth / 3));
                }
                else {
                    this.emptyText.setVisibility(View.VISIBLE);
                    this.gridView.setVisibility(View.GONE);
                    Toast.makeText(this, "No saved Images...", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                // listFiles() gives null for a missing or unreadable folder, and then only the
                // empty text is shown.
                this.emptyText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back first hides the preview overlay if it is showing; only a press with the overlay
        // hidden leaves the activity.
        if (this.overlayLayout.getVisibility() == View.VISIBLE) {
            this.overlayLayout.setVisibility(View.INVISIBLE);
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The window feature has to be requested before setContentView, which the platform
        // enforces with an exception.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_my_images);
        final RelativeLayout mainLayout = (RelativeLayout)this.findViewById(R.id.MainLayout);
        // With existing preferences and stored consent, only the network check runs. With no
        // preferences yet, an AppPreferenceHolder is built from this context.
        if (AppPreferenceHolder.preferences != null) {
            if (AppPreferenceHolder.preferences.getBoolean("consent", false)) {
                this.isNetworkConnected();
            }
        }
        else {
            new AppPreferenceHolder((Context)this);
        }
        this.backButton = (ImageView)this.findViewById(R.id.backButton);
        this.emptyText = (TextView)this.findViewById(R.id.emptyText);
        // savedPaths must exist before loadImages below, which clears it.
        this.savedPaths = new ArrayList();
        this.overlayLayout = (RelativeLayout)this.findViewById(R.id.overlayLayout);
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        final AlertDialog.Builder dialogBuilder2 = new AlertDialog.Builder(this);
        final RelativeLayout footerLayout = (RelativeLayout)this.findViewById(R.id.footerLayout);
        this.deleteButton = (ImageView)this.findViewById(R.id.footclone);
        this.shareButton = (ImageView)this.findViewById(R.id.shareImage);
        this.previewImage = (ImageView)this.findViewById(R.id.galleryClose);
        this.gridView = (GridView)this.findViewById(R.id.galleryGrid);
        // The screen size must be read before loadImages, which divides it to size the grid cells.
        final DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        this.backButton.setOnClickListener(new FinishOnClickListener(this));
        this.gridView.setOnItemClickListener(new GridItemClickListener(2, this));
        this.loadImages();
        this.deleteButton.setOnClickListener(new DeleteImageClickListener(this));
        this.shareButton.setOnClickListener(new ShareSavedImageClickListener(this));
    }

    @Override
    public final void onDestroy() {
        if (this.cachedBitmap != null) {
            this.cachedBitmap.recycle();
            this.cachedBitmap = null;
        }
        // Bitmaps are dropped and the cache directory is removed. Any exception from the delete is
        // ignored, so super.onDestroy still runs.
        this.bitmaps.clear();
        this.loadedBitmaps.clear();
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        try {
            this.deleteRecursively(this.getCacheDir());
        }
        catch (Exception ex) {}
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        AdFlags.enabled  = false;
        super.onPause();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        if (this.isNetworkConnected() && AppPreferenceHolder.preferences == null) {
            new AppPreferenceHolder((Context)this);
        }
    }

    @Override
    public final void onResume() {
        // The share button is made clickable again each time the screen resumes.
        this.shareButton.setClickable(true);
        // AdFlags.enabled is set false both when this screen pauses and when it resumes.
        AdFlags.enabled = false;
        if (Build.VERSION.SDK_INT >= 33) {
            if (this.refreshPending) {
                this.pendingPaths.clear();
                this.resumePaths.clear();
                if (Build.VERSION.SDK_INT >= 29) {

                    final Cursor query = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                   while (query.moveToNext()) {
                        String absolutePathOfImage = query.getString(query.getColumnIndex("_data"));
                        System.out.println("#### absolutePathOfImage all " + absolutePathOfImage);
                        // Only the exact fixed-name file in the app's Pictures folder matches, and
                        // it is kept only if it still exists on disk.
                        if (absolutePathOfImage.trim().contains("/storage/emulated/0/Pictures/FightPhotoEditor/fightphotoeditor.png")) {

                            if (new File(absolutePathOfImage).exists()) {
                                resumePaths.add(absolutePathOfImage);
                            }
                            System.out.println("#### absolutePathOfImage true " + absolutePathOfImage);

                        }
                    }
                    query.close();
                }
                // Only the first match goes to deleteFromMediaStore; with no match nothing is
                // removed.
                if(resumePaths.size()>=1){
                    deleteFromMediaStore(new File((String)resumePaths.get(0)));
                }

                // The flag is reset even when nothing matched, so the lookup runs once each time
                // it is set.
                refreshPending = false;
            }
        }
        super.onResume();
    }
}
