package app.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.SecondActivity;

import prefs.AppPreferenceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

/**
 * Background step of several flows, chosen by its id. source is the object that started it
 * (a listener or a screen), payload what it hands on (its executor or a dialog).
 */
public final class EditorTask implements Runnable {
    public final Object source;
    public final int id;
    public final Object payload;

    public EditorTask(Object source, int id, Object payload) {
        this.source = source;
        this.id = id;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (this.id) {
            case 5: {
                // ImageEraser's done: saves the erased photo off the UI thread, then hands its
                // directory back as "erase_image".
                ImageEraser eraser = ((EraserProcessListener) this.source).eraser;
                File dir = eraser.getDir("ImageEraser", Context.MODE_PRIVATE);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img_erase.png"))) {
                    eraser.cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((ExecutorService) this.payload).shutdown();
                eraser.runOnUiThread(() -> {
                    eraser.progressDialog.dismiss();
                    eraser.binding.processIcon.setClickable(true);
                    eraser.setResult(Activity.RESULT_OK, new Intent().putExtra("erase_image", dir.getAbsolutePath()));
                    eraser.finish();
                });
                return;
            }
            case 0: {
                // Backgrounds' process: saves the shown cut-out off the UI thread, then opens
                // ImageEraser on it for request 211.
                BackgroundsActivity activity = ((BackgroundsProcessListener) this.source).activity;
                String path = BackgroundsActivity.saveTempImage(activity, activity.eraseBitmap);
                ((ExecutorService) this.payload).shutdown();
                activity.runOnUiThread(() -> {
                    if (!activity.isAppInBackground(activity)) {
                        activity.startActivityForResult(new Intent(activity, ImageEraser.class).putExtra("image_Uri", path), 211);
                    }
                    activity.loadingDialog.dismiss();
                    activity.binding.processIcon.setClickable(true);
                });
                return;
            }
            case 9: {
                // Movie's process: the same for MovieEffectActivity.
                MovieEffectActivity activity = ((MovieProcessListener) this.source).activity;
                String path = MovieEffectActivity.saveTempBitmap(activity, activity.eraseBitmap);
                ((ExecutorService) this.payload).shutdown();
                activity.runOnUiThread(() -> {
                    if (!activity.isOtherAppInForeground(activity)) {
                        activity.startActivityForResult(new Intent(activity, ImageEraser.class).putExtra("image_Uri", path), 211);
                    }
                    activity.progressDialog.dismiss();
                    activity.binding.processIcon.setClickable(true);
                });
                return;
            }
            case 11: {
                // SecondActivity's consent refresh, as SecondActivityLoadTask: rightImage shows for
                // an obtained consent (status 3) and hides otherwise; with "consent" stored the last
                // step hides it and shuts the executor down, without it rightImage shows.
                SecondActivity activity = ((SecondActivityDelayedTask) this.source).activity;
                new AppPreferenceHolder(activity);
                boolean obtained = AppPreferenceHolder.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
                activity.runOnUiThread(new PrivacyIconTask(this, obtained ? 0 : 1));
                activity.runOnUiThread(new PrivacyIconTask(this, AppPreferenceHolder.preferences.getBoolean("consent", false) ? 2 : 0));
                return;
            }
            case 2: {
                // ChooseActivity's native ad: nativeAdLoader keeps the loader, nativeAd a loaded ad.
                ChooseActivity activity = (ChooseActivity) this.source;
                activity.nativeAdLoader = new AdLoader.Builder(activity, activity.getString(R.string.ad_unit_native))
                        .forNativeAd(ad -> activity.nativeAd = ad).build();
                activity.nativeAdLoader.loadAd(new AdRequest.Builder().build());
                ((ExecutorService) this.payload).shutdown();
                return;
            }
            case 20: {
                // EditingImage's save, 3 s after the tap: the canvas goes to a file and ShareImage22
                // opens, then the progress dialog closes.
                app.editor2.SaveEditedImageListener listener = (app.editor2.SaveEditedImageListener) this.source;
                listener.editor.saveImage(listener.editor.clickedView);
                ((android.app.ProgressDialog) this.payload).dismiss();
                return;
            }
            default:
                return;
        }
    }
}
