package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.armRewardedAd;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.art;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertCutOut;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertFitsScreen;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.decode;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.gestures;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.open;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.photoDir;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.shown;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.tint;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.editor.MainApplication;
import prefs.AppPreferenceHolder;

/** MovieEffectActivity opened as ChooseActivity opens it for "movie" (issue 11). */
@RunWith(RobolectricTestRunner.class)
public class MovieEffectActivityTest {
    @Before
    public void noConsent() {
        AppPreferenceHolder.preferences = null;
        MainApplication.rewardedAd = null;
    }

    static MovieEffectActivity openLoaded() throws Exception {
        MovieEffectActivity activity = open(MovieEffectActivity.class, photoDir(true));
        waitFor(() -> activity.eraseBitmap != null);
        return activity;
    }

    @Test
    public void opensOnBattleBackAndShowsTheCutOutPhoto() throws Exception {
        MovieEffectActivity activity = open(MovieEffectActivity.class, photoDir(true));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("Loading", shadowOf((ProgressDialog) loading).getMessage().toString());
        Bitmap back = shown(activity.binding.backgroundImage);
        assertFitsScreen(back, art(activity, R.drawable.battle_back_2));
        waitFor(() -> activity.eraseBitmap != null);
        assertFalse(loading.isShowing());
        assertCutOut(shown(activity.binding.photoImage));
    }

    @Test
    public void missingPhotoOrNoSubjectEndsTheScreen() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getDir("empty", 0);
        assertTrue(open(MovieEffectActivity.class, dir.getAbsolutePath()).isFinishing());
        MovieEffectActivity plain = open(MovieEffectActivity.class, photoDir(false));
        waitFor(plain::isFinishing);
        assertEquals("Unable to remove the background of the image", ShadowToast.getTextOfLatestToast());
        assertNull(plain.eraseBitmap);
    }

    @Test
    public void touchMovesTurnsAndZoomsThePhoto() throws Exception {
        MovieEffectActivity activity = openLoaded();
        float x0 = activity.pivotX;
        float[][] seen = gestures(activity.binding.photoImage,
                () -> new float[] {activity.pivotX, activity.pivotY, activity.rotation, activity.zoom});
        assertEquals(x0 + 30, seen[0][0], 0.01f);
        assertEquals(90f, seen[1][2], 0.01f);
        assertEquals(3f, seen[2][3], 0.01f);
        float[] centre = {activity.imageWidth / 2f, activity.imageHeight / 2f};
        activity.binding.photoImage.getImageMatrix().mapPoints(centre);
        assertEquals(activity.pivotY, centre[1], 0.5f);
    }

    @Test
    public void portraitGridSetsFreePortraitsAndOffersLockedOnes() throws Exception {
        MovieEffectActivity activity = openLoaded();
        activity.binding.colorIcon.performClick();
        assertEquals(View.VISIBLE, activity.toolPanel.getVisibility());
        RecyclerView grid = activity.effectList;
        assertEquals(31, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View free = grid.findViewHolderForAdapterPosition(0).itemView;
        View locked = grid.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.GONE, free.findViewById(R.id.selected_overlay).getVisibility());
        assertEquals(View.VISIBLE, locked.findViewById(R.id.selected_overlay).getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        assertEquals(View.VISIBLE, activity.bottomPanel.getVisibility());
        assertEquals("portrait_", activity.pointKeyPrefix);
        assertEquals(2, activity.selectedIndex);
        AppPreferenceHolder.preferences.edit().putBoolean("consent", true).commit();
        activity.redoButton.performClick();
        assertEquals("There is no ad,please try later", ShadowToast.getTextOfLatestToast());
        activity.cancelButton.performClick();
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());

        locked.findViewById(R.id.delete_button).performClick();
        armRewardedAd();
        activity.redoButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getSharedPreferences("Button_Points_Wallpaper", 0).getBoolean("portrait_2", false));
        assertEquals(View.GONE, activity.bottomPanel.getVisibility());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.selected_overlay).getVisibility());

        Bitmap back = shown(activity.binding.backgroundImage);
        free.findViewById(R.id.thumbnail_image).performClick();
        assertEquals(View.INVISIBLE, activity.toolPanel.getVisibility());
        waitFor(() -> activity.binding.backgroundImage.getDrawable() != null
                && (!(activity.binding.backgroundImage.getDrawable() instanceof BitmapDrawable)
                || shown(activity.binding.backgroundImage) != back));
    }

    @Test
    public void mirrorFlipsTheCutOutAndResetsItsTint() throws Exception {
        MovieEffectActivity activity = openLoaded();
        activity.eraseBitmap.setPixel(0, 0, Color.BLUE);
        int w = activity.eraseBitmap.getWidth();
        activity.binding.actionIcon.performClick();
        assertEquals(Color.BLUE, shown(activity.binding.photoImage).getPixel(w - 1, 0));
        assertEquals(tint(activity, R.color.grayColor), activity.binding.actionIcon.getColorFilter());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(tint(activity, R.color.tool_reset), activity.binding.actionIcon.getColorFilter());
    }

    @Test
    public void screenshotSavesTheSceneAndOpensShare() throws Exception {
        MovieEffectActivity activity = openLoaded();
        activity.binding.screenshotIcon.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareImage22.class.getName(), share.getComponent().getClassName());
        Bitmap picture = decode(share.getStringExtra("imageToShare-uri") + "/temp_img.png");
        assertEquals(activity.findViewById(R.id.imageLayout).getWidth(), picture.getWidth());
    }

    @Test
    public void processOpensTheEraserAndTakesItsResult() throws Exception {
        MovieEffectActivity activity = openLoaded();
        activity.binding.processIcon.performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(211, sent.requestCode);
        assertEquals(ImageEraser.class.getName(), sent.intent.getComponent().getClassName());
        assertCutOut(decode(sent.intent.getStringExtra("image_Uri") + "/temp_img.png"));

        File back = RuntimeEnvironment.getApplication().getDir("erased", 0);
        Bitmap erased = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        erased.eraseColor(Color.YELLOW);
        try (FileOutputStream out = new FileOutputStream(new File(back, "temp_img_erase.png"))) {
            erased.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(sent.intent, Activity.RESULT_OK,
                new Intent().putExtra("erase_image", back.getAbsolutePath()));
        assertEquals(Color.YELLOW, shown(activity.binding.photoImage).getPixel(5, 5));
    }

    @Test
    public void backShowsTheExitBoxWhoseButtonsLeaveOrStay() throws Exception {
        MovieEffectActivity activity = openLoaded();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.binding.exitLayout.getVisibility());
        activity.findViewById(R.id.hideButton).performClick();
        assertEquals(View.INVISIBLE, activity.binding.exitLayout.getVisibility());
        activity.onBackPressed();
        activity.findViewById(R.id.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
