/*
 * Runs deferred work for the photo editor's screens: each instance holds a case id and a target
 * object, and run() casts the target to the type that case expects and acts on it. Most cases
 * reset tool highlights, show the soft keyboard, or save a bitmap to a private directory and hand
 * its location to the next screen or back to the caller. Several cases chain: a saving case builds
 * a new DelayedTask with itself as target and posts it to the UI thread, and the follow-up unwraps
 * that task's target to reach the screen. Case 21 likewise hands itself to case 20 on a background
 * executor.
 */
package app.editor;

import android.app.ActivityManager;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.touch.AdFlowStarter;
import ads.AdFlags;
import prefs.AppPreferenceHolder;
import results.ProcessResultCallback;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.HandCropActivity;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.SecondActivity;
import com.lanvirel.fightphotoeditor.ShareImage22;
import com.lanvirel.fightphotoeditor.SplashActivity2;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runnable that performs one of several deferred UI or saving tasks, chosen by its case id.
 */
public final class DelayedTask implements Runnable {
    /**
     * Selects the branch in run(); only ids 0 to 28 do anything, and any other value falls out of
     * the switch with no effect.
     */
    public final int caseId;
    /**
     * Its runtime type must match what the chosen case casts it to; a mismatch throws
     * ClassCastException at the cast. For the follow-up cases 15, 17, 20, 22 and 26 it is another
     * DelayedTask.
     */
    public final Object target;

    /**
     * Stores both values without checking them, so a bad pairing shows up only when run() reaches
     * the cast.
     */
    public DelayedTask(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case ends with return, so no case falls through into the next one.
        switch (this.caseId) {
            case 0: {
                ChooseActivity chooseActivity = ((ProcessClickListener) this.target).activity;
                // Takes the crop region currently chosen in the crop view as a new bitmap to be
                // saved below.
                Bitmap croppedImage = chooseActivity.cropImageView.getCroppedImage();
                ContextWrapper contextWrapper = new ContextWrapper(chooseActivity.getApplicationContext());
                // Context.getDir creates the directory if it is missing, so it exists by the time
                // its contents are listed.
                File dir = contextWrapper.getDir("Man Formal Photo Suit", 0);
                StringBuilder sb = new StringBuilder();
                sb.append("#### dir ");
                sb.append(dir);
                System.out.println(sb.toString());
                // Deletes every file left in the directory so only the image written below remains
                // there.
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("#### children ");
                    sb2.append(children);
                    System.out.println(sb2.toString());
                    for (String child : children) {
                        new File(dir, child).delete();
                    }
                }
                // Resolves the same directory again; temp_img.png is overwritten on every run.
                File outputDir = contextWrapper.getDir("Man Formal Photo Suit", 0);
                File file = new File(outputDir, "temp_img.png");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    croppedImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Exception e) {
                    // On a write failure the dialog is dismissed and run() returns, so no editor
                    // is opened and the crop UI is not reset.
                    e.printStackTrace();
                    // Nothing was written, so no editor is opened on a missing image.
                    chooseActivity.progressDialog.dismiss();
                    return;
                } finally {
                    // Closing in finally releases the stream on success and on failure alike.
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The extra carries the directory path, not the path of temp_img.png itself.
                String path = outputDir.getAbsolutePath();
                // Picks the next screen from the category; any value other than the three listed
                // opens nothing but still resets the crop controls below.
                switch (chooseActivity.category) {
                    case "bg": {
                        Intent intent = new Intent(chooseActivity, BackgroundsActivity.class);
                        intent.putExtra("image_Uri", path);
                        chooseActivity.startActivity(intent);
                        chooseActivity.progressDialog.dismiss();
                        break;
                    }
                    case "edit": {
                        Intent intent = new Intent(chooseActivity, EditingImage.class);
                        intent.putExtra("image_Uri", path);
                        chooseActivity.startActivity(intent);
                        chooseActivity.progressDialog.dismiss();
                        break;
                    }
                    case "movie": {
                        Intent intent = new Intent(chooseActivity, MovieEffectActivity.class);
                        intent.putExtra("image_Uri", path);
                        chooseActivity.startActivity(intent);
                        chooseActivity.progressDialog.dismiss();
                        break;
                    }
                    default:
                        break;
                }
                // Runs after whichever branch was taken, so the crop controls always return to
                // their idle look and the crop area is hidden.
                chooseActivity.processButton.setTextColor(chooseActivity.getResources().getColor(R.color.tool_reset));
                chooseActivity.cropContainer.setVisibility(View.INVISIBLE);
                chooseActivity.aspectOffButton.setTextColor(chooseActivity.getResources().getColor(R.color.tool_selected));
                chooseActivity.progressDialog.dismiss();
                return;
            }
            case 1: {
                FocusChangeListener listener = (FocusChangeListener) this.target;
                // Must run on the dialog's window before the toggle call so the keyboard request
                // applies to this window.
                listener.dialog.getWindow().setSoftInputMode(4);
                TextEditDialog dialog = listener.dialog;
                // Stores the manager in the dialog's field; case 2 reads that field without
                // fetching it, so it depends on this assignment having happened first.
                dialog.inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService("input_method");
                dialog.inputMethodManager.toggleSoftInputFromWindow(dialog.textInput.getApplicationWindowToken(), 2, 0);
                listener.dialog.textInput.requestFocus();
                listener.dialog.textInput.setPressed(true);
                EditText editText = listener.dialog.textInput;
                // Puts the caret after the last character, for example at index 3 for the text
                // "abc", so typing continues at the end.
                editText.setSelection(editText.getText().length());
                return;
            }
            case 2: {
                FocusChangeListener listener = (FocusChangeListener) this.target;
                ((InputMethodManager) listener.dialog.getContext().getSystemService("input_method"))
                        .showSoftInput(listener.dialog.textInput, 1);
                listener.dialog.getWindow().setSoftInputMode(4);
                TextEditDialog dialog = listener.dialog;
                dialog.inputMethodManager.toggleSoftInputFromWindow(dialog.textInput.getApplicationWindowToken(), 2, 0);
                listener.dialog.textInput.requestFocus();
                listener.dialog.textInput.setPressed(true);
                EditText editText = listener.dialog.textInput;
                editText.setSelection(editText.getText().length());
                return;
            }
            case 3: {
                // Cases 3, 4 and 6 only put one eraser tool's icon or label back to the reset
                // colour after a delay.
                EraseImage eraseImage = ((EraseUndoListener) this.target).editor;
                eraseImage.brushButton.setColorFilter(eraseImage.getResources().getColor(R.color.tool_reset));
                eraseImage.brushLabel.setTextColor(eraseImage.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 4: {
                EraseImage eraseImage = ((EraseRedoListener) this.target).editor;
                eraseImage.eraserButton.setColorFilter(eraseImage.getResources().getColor(R.color.tool_reset));
                eraseImage.eraserLabel.setTextColor(eraseImage.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 5: {
                EraseImage eraseImage = ((EraseProcessListener) this.target).editor;
                // Keeps the drawn bitmap on the activity as well as saving it below.
                eraseImage.resultBitmap = eraseImage.drawView.getBitmap();
                Bitmap bitmap = eraseImage.resultBitmap;
                // Uses a different private directory from case 0, but the same file name.
                File dir = new ContextWrapper(eraseImage.getApplicationContext()).getDir("IndependenceDay", 0);
                File file = new File(dir, "temp_img.png");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (Exception e) {
                    // On a write failure the dialog is dismissed and neither savedPath nor a
                    // result is set.
                    e.printStackTrace();
                    // Nothing was saved, so no result is handed back.
                    eraseImage.progressDialog.dismiss();
                    return;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Like case 0, the caller receives the directory path rather than the file path.
                eraseImage.savedPath = dir.getAbsolutePath();
                // Only hand the result back while this app is in the foreground
                boolean inForeground = true;
                try {
                    // getRunningTasks(1) returns at most the top task; an empty list leaves
                    // inForeground true.
                    List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) eraseImage.getSystemService("activity"))
                            .getRunningTasks(1);
                    if (!runningTasks.isEmpty()
                            && !runningTasks.get(0).topActivity.getPackageName().equals(eraseImage.getPackageName())) {
                        inForeground = false;
                    }
                } catch (Exception e) {
                    // treated as being in the foreground
                }
                // In the background the activity is neither finished nor given a result, but the
                // clear button is still reset and the dialog dismissed.
                if (inForeground) {
                    Intent intent = new Intent();
                    intent.putExtra("image_Uri", eraseImage.savedPath.toString());
                    // The caller gets result code 3 with the saved directory in the "image_Uri"
                    // extra.
                    eraseImage.setResult(3, intent);
                    eraseImage.finish();
                }
                eraseImage.clearButton.setColorFilter(-1, PorterDuff.Mode.MULTIPLY);
                eraseImage.clearLabel.setTextColor(-1);
                eraseImage.progressDialog.dismiss();
                return;
            }
            case 6: {
                EraseImage eraseImage = ((EraseToggleListener) this.target).editor;
                eraseImage.backLabel.setTextColor(eraseImage.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 7: {
                // Here the target is the activity itself, not a listener that wraps it.
                HandCropActivity handCropActivity = (HandCropActivity) this.target;
                System.out.println("boolean_valuetrue");
                System.out.println("##### OriginalImages.getWidth " + handCropActivity.inputBitmap.getWidth()
                        + " #### OriginalImages.getHeight " + handCropActivity.inputBitmap.getHeight());
                // The output matches the input's width, height and config, so the path coordinates
                // map one to one onto input pixels.
                handCropActivity.resultBitmap = Bitmap.createBitmap(handCropActivity.inputBitmap.getWidth(),
                        handCropActivity.inputBitmap.getHeight(), handCropActivity.inputBitmap.getConfig());
                Canvas canvas = new Canvas(handCropActivity.resultBitmap);
                Paint paint = new Paint();
                // The blur of radius 15 softens the mask edge, so the cut-out fades over a few
                // pixels instead of having a hard border.
                paint.setMaskFilter(new BlurMaskFilter(15.0F, BlurMaskFilter.Blur.NORMAL));
                paint.setAntiAlias(true);
                // Trace the hand-drawn outline, then keep only the image inside it
                Path path = new Path();
                // Points come from the static CropView.points list; the first point gets moveTo
                // and then a lineTo to itself, and each later point adds a straight segment.
                for (int i = 0; i < CropView.points.size(); i++) {
                    if (i == 0) {
                        path.moveTo(((Point) CropView.points.get(i)).x, ((Point) CropView.points.get(i)).y);
                    }
                    path.lineTo(((Point) CropView.points.get(i)).x, ((Point) CropView.points.get(i)).y);
                }
                System.out.println("points" + CropView.points.size());
                // Fills the traced shape, which acts as an alpha mask on the transparent new
                // bitmap.
                canvas.drawPath(path, paint);
                // With SRC_IN the input is kept only where the mask has alpha: a pixel outside the
                // path with alpha 0 stays transparent, and one inside keeps its input colour.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(handCropActivity.inputBitmap, 0.0F, 0.0F, paint);
                Bitmap bitmap = handCropActivity.resultBitmap;
                System.out.println("##### bitmap.getWidth " + bitmap.getWidth() + " #### bitmap.getHeight "
                        + bitmap.getHeight());
                // Hands the cut-out to CropResultTask after 500 ms; new Handler() binds to the
                // current thread's Looper, so this case must run on a thread that has one.
                new Handler().postDelayed(new CropResultTask(handCropActivity, 3, bitmap), 500L);
                return;
            }
            case 8: {
                // Cases 8 to 11 and 14 only restore one toolbar button's icon and label colours
                // after a delay.
                ImageEditor imageEditor = ((FlipImageClickListener) this.target).editor;
                imageEditor.flipIconButton.setColorFilter(imageEditor.getResources().getColor(R.color.tool_reset));
                imageEditor.shareLabel.setTextColor(imageEditor.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 9: {
                ImageEraser imageEraser = ((UndoClickListener) this.target).eraser;
                imageEraser.binding.undoButton.setColorFilter(imageEraser.getResources().getColor(R.color.tool_reset));
                imageEraser.binding.undoLabel.setTextColor(imageEraser.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 10: {
                ImageEraser imageEraser = ((RedoClickListener) this.target).eraser;
                imageEraser.binding.redoButton.setColorFilter(imageEraser.getResources().getColor(R.color.tool_reset));
                imageEraser.binding.redoLabel.setTextColor(imageEraser.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 11: {
                ImageEraser imageEraser = ((EraserToggleListener) this.target).eraser;
                imageEraser.binding.backgroundLabel.setTextColor(imageEraser.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 12: {
                // The shared flag is set before show() is called, so it is already true while the
                // ad is on screen.
                AdFlags.adShown = true;
                MovieEffectActivity movieEffectActivity = (MovieEffectActivity) this.target;
                movieEffectActivity.adContainer.setVisibility(4);
                // Shows the ad stored in a static field of AdFlowStarter, with this activity as
                // its host.
                AdFlowStarter.entryAdTwo.show(movieEffectActivity);
                return;
            }
            case 13: {
                ProcessResultCallback callback = (ProcessResultCallback) this.target;
                // The owner must be a MovieEffectActivity; the message is shown and that screen is
                // then closed.
                Toast.makeText((MovieEffectActivity) callback.owner, "Unable to remove the background of the image", Toast.LENGTH_SHORT)
                        .show();
                ((MovieEffectActivity) callback.owner).finish();
                return;
            }
            case 14: {
                MovieEffectActivity movieEffectActivity = ((MovieMirrorListener) this.target).activity;
                movieEffectActivity.binding.flipIcon.setColorFilter(movieEffectActivity.getResources().getColor(R.color.tool_reset), PorterDuff.Mode.MULTIPLY);
                movieEffectActivity.binding.flipLabel.setTextColor(movieEffectActivity.getResources().getColor(R.color.tool_reset));
                return;
            }
            case 15: {
                // The target is the case-16 task, so its own target gives the listener and its
                // activity.
                DelayedTask saveTask = (DelayedTask) this.target;
                ((SaveDialogClickListener) saveTask.target).activity.onImageSaved();
                ((SaveDialogClickListener) saveTask.target).activity.progressDialog.dismiss();
                return;
            }
            case 16: {
                ShareImage22 shareImage = ((SaveDialogClickListener) this.target).activity;
                // The save runs on whatever thread calls run(); only the completion step after it
                // is moved to the UI thread.
                shareImage.saveImage(shareImage.editedBitmap);
                // Passing this task as target lets case 15 reach the same listener without storing
                // it again.
                shareImage.runOnUiThread(new DelayedTask(15, this));
                return;
            }
            case 17: {
                // Completion step for case 18: it reaches the activity through the case-18 task's
                // target and that target's owner.
                DelayedTask saveTask = (DelayedTask) this.target;
                ((ShareImage22) ((com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback) saveTask.target).owner).onImageSaved();
                ((ShareImage22) ((com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback) saveTask.target).owner).progressDialog.dismiss();
                return;
            }
            case 18: {
                com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback listener = (com.lanvirel.fightphotoeditor.openadclasses.EntryAndProcessAdCallback) this.target;
                ShareImage22 shareImage = (ShareImage22) listener.owner;
                // Saves on the calling thread, then posts case 17 to the owner's UI thread with
                // this task as its target.
                shareImage.saveImage(shareImage.editedBitmap);
                ((ShareImage22) listener.owner).runOnUiThread(new DelayedTask(17, this));
                return;
            }
            case 19: {
                SaveImageClickListener listener = (SaveImageClickListener) this.target;
                ShareImage22 shareImage = listener.activity;
                // Cases 19, 24 and 25 save and finish on the same thread, then make the button
                // that started the save clickable again.
                shareImage.saveImage(shareImage.editedBitmap);
                listener.activity.progressDialog.dismiss();
                listener.activity.facebookButton.setClickable(true);
                return;
            }
            case 20: {
                // Runs on the executor thread from case 21; its target is the case-21 task, whose
                // own target is the share screen.
                RewardedInterstitialAd rewardedAd = MainApplication.rewardedAd;
                DelayedTask loadTask = (DelayedTask) this.target;
                // Each ad field is checked on its own, so one, both or neither AdFlowStarter is
                // created.
                if (rewardedAd == null) {
                    new AdFlowStarter((ShareImage22) loadTask.target, 4);
                }
                if (MainApplication.interstitialAd == null) {
                    new AdFlowStarter((ShareImage22) loadTask.target, 5);
                }
                return;
            }
            case 21:
                // Starts loading only when the static preference instance is null and the share
                // screen reports a network connection; otherwise nothing happens.
                if (AppPreferenceHolder.appInstance == null && ((ShareImage22) this.target).isNetworkConnected()) {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new DelayedTask(20, this));
                    // shutdown() lets the submitted case-20 task finish and then lets the
                    // executor's thread end.
                    executor.shutdown();
                }
                return;
            case 22: {
                // Completion step for case 23, which passed itself as the target so this case can
                // reach the listener's activity.
                DelayedTask saveTask = (DelayedTask) this.target;
                ((ProcessImageClickListener) saveTask.target).activity.onImageSaved();
                ((ProcessImageClickListener) saveTask.target).activity.progressDialog.dismiss();
                return;
            }
            case 23: {
                ShareImage22 shareImage = ((ProcessImageClickListener) this.target).activity;
                shareImage.saveImage(shareImage.editedBitmap);
                // Same save-then-complete chain as case 16, for a different listener type.
                shareImage.runOnUiThread(new DelayedTask(22, this));
                return;
            }
            case 24: {
                SaveProgressClickListener listener = (SaveProgressClickListener) this.target;
                ShareImage22 shareImage = listener.activity;
                shareImage.saveImage(shareImage.editedBitmap);
                listener.activity.progressDialog.dismiss();
                listener.activity.saveButton.setClickable(true);
                return;
            }
            case 25: {
                SaveWithAdListener listener = (SaveWithAdListener) this.target;
                ShareImage22 shareImage = listener.activity;
                shareImage.saveImage(shareImage.editedBitmap);
                listener.activity.progressDialog.dismiss();
                listener.activity.facebookButton.setClickable(true);
                return;
            }
            case 26: {
                // Completion step for case 27, reached through the case-27 task's target.
                DelayedTask saveTask = (DelayedTask) this.target;
                ((ProcessWithAdListener) saveTask.target).activity.onImageSaved();
                ((ProcessWithAdListener) saveTask.target).activity.progressDialog.dismiss();
                return;
            }
            case 27: {
                ShareImage22 shareImage = ((ProcessWithAdListener) this.target).activity;
                shareImage.saveImage(shareImage.editedBitmap);
                // Saves on the current thread, then posts case 26 to the UI thread.
                shareImage.runOnUiThread(new DelayedTask(26, this));
                return;
            }
            case 28: {
                SplashActivity2 splashActivity = (SplashActivity2) this.target;
                // isActive is cleared before launching, so a second run does nothing. If the
                // app is in the background, it stays true so a later run can still launch.
                if (splashActivity.isActive) {
                    // Only move on while this app is in the foreground
                    boolean inForeground = true;
                    try {
                        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) splashActivity.getSystemService("activity"))
                                .getRunningTasks(1);
                        if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName()
                                .equals(splashActivity.getPackageName())) {
                            inForeground = false;
                        }
                    } catch (Exception e) {
                        // treated as being in the foreground
                    }
                    if (inForeground) {
                        splashActivity.isActive = false;
                        splashActivity.startActivity(new Intent(splashActivity, SecondActivity.class));
                        splashActivity.finish();
                    }
                    // Runs whether or not the launch happened, so it prints false after a launch
                    // and true when the app was in the background.
                    System.out.println("^^^^^^@@@@@   onCreate after calling handler " + splashActivity.isActive);
                }
                return;
            }
        }
    }
}
