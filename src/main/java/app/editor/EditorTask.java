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
 * Background step of several flows, chosen by its id. secondArg is the object that started it
 * (a listener or a screen), firstArg what it hands on (its executor or a dialog).
 */
public final class EditorTask implements Runnable {
    public final Object secondArg;
    public final int id;
    public final Object firstArg;

    public EditorTask(Object secondArg, int id, Object firstArg) {
        this.secondArg = secondArg;
        this.id = id;
        this.firstArg = firstArg;
    }

    @Override
    public void run() {
        switch (this.id) {
            case 5: {
                // ImageEraser's done: saves the erased photo off the UI thread, then hands its
                // directory back as "erase_image".
                ImageEraser eraser = ((ProcessImageListener) this.secondArg).eraser;
                File dir = eraser.getDir("ImageEraser", Context.MODE_PRIVATE);
                try (FileOutputStream out = new FileOutputStream(new File(dir, "temp_img_erase.png"))) {
                    eraser.cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ((ExecutorService) this.firstArg).shutdown();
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
                BackgroundsActivity activity = ((BackgroundsProcessListener) this.secondArg).activity;
                String path = BackgroundsActivity.saveTempImage(activity, activity.eraseBitmap);
                ((ExecutorService) this.firstArg).shutdown();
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
                MovieEffectActivity activity = ((MovieProcessListener) this.secondArg).activity;
                String path = MovieEffectActivity.saveTempBitmap(activity, activity.eraseBitmap);
                ((ExecutorService) this.firstArg).shutdown();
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
                SecondActivity activity = ((SingleThreadTaskRunnable) this.secondArg).activity;
                new AppPreferenceHolder(activity);
                boolean obtained = AppPreferenceHolder.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED;
                activity.runOnUiThread(new OwnerTaskRunnable(this, obtained ? 0 : 1));
                activity.runOnUiThread(new OwnerTaskRunnable(this, AppPreferenceHolder.preferences.getBoolean("consent", false) ? 2 : 0));
                return;
            }
            case 2: {
                // ChooseActivity's native ad: helper keeps the loader, nativeAd a loaded ad.
                ChooseActivity activity = (ChooseActivity) this.secondArg;
                activity.helper = new AdLoader.Builder(activity, activity.getString(R.string.ad_unit_native))
                        .forNativeAd(ad -> activity.nativeAd = ad).build();
                activity.helper.loadAd(new AdRequest.Builder().build());
                ((ExecutorService) this.firstArg).shutdown();
                return;
            }
            case 20: {
                // EditingImage's save, 3 s after the tap: the canvas goes to a file and ShareImage22
                // opens, then the progress dialog closes.
                app.editor2.ProcessImageListener listener = (app.editor2.ProcessImageListener) this.secondArg;
                listener.editor.saveImage(listener.editor.clickedView);
                ((android.app.ProgressDialog) this.firstArg).dismiss();
                return;
            }
            default:
                return;
        }
    }
}
