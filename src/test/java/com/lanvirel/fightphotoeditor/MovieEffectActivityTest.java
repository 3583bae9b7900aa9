/*
 * Checks the movie-effect screen under Robolectric by handing its fields and views to shared
 * assertion helpers from BackgroundsActivityTest and TestSupport. Every test starts from cleared
 * static state. It then either opens the screen with a photo intent or calls loaded(), which opens
 * it through openLoaded with a getter for eraseBitmap. Each test then drives one behaviour: the
 * first cut-out load, ending without a usable photo, touch gestures, the portrait grid, mirroring,
 * screenshot sharing, the eraser round trip and the exit box.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertEndsWithoutPhotoOrSubject;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertFlips;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertGestures;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertGridUnlocks;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertLoadsCutOut;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertProcessRoundTrip;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.assertScreenshotOpensShare;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.openLoaded;
import static com.lanvirel.fightphotoeditor.BackgroundsActivityTest.photo;
import static com.lanvirel.fightphotoeditor.TestSupport.assertExitBox;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.open;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MovieEffectActivity opened as ChooseActivity opens it for "movie". */
@RunWith(RobolectricTestRunner.class)
public class MovieEffectActivityTest {
    @Before
    public void setUp() {
        // Static values set by an earlier test are reset here, so each test begins from the same
        // shared state.
        clearStatics();
    }

    private static MovieEffectActivity loaded() throws Exception {
        // The cut-out bitmap is passed as a lambda, so the helper reads the field when it needs it
        // and not its value at this moment.
        return openLoaded(MovieEffectActivity.class, a -> a.eraseBitmap);
    }

    @Test
    public void opensOnBattleBackAndShowsTheCutOutPhoto() throws Exception {
        MovieEffectActivity activity = open(MovieEffectActivity.class, photo(true));
        // The background expected on first load is battle_back_2. The bitmap supplier is again a
        // lambda, so it reports eraseBitmap after loading has had its chance to fill it.
        assertLoadsCutOut(activity, activity.binding, R.drawable.battle_back_2, () -> activity.eraseBitmap);
    }

    @Test
    public void missingPhotoOrNoSubjectEndsTheScreen() throws Exception {
        // Only the class and the bitmap getter are given, so the helper builds whatever launches
        // its cases need.
        assertEndsWithoutPhotoOrSubject(MovieEffectActivity.class, a -> a.eraseBitmap);
    }

    @Test
    public void touchMovesTurnsAndZoomsThePhoto() throws Exception {
        MovieEffectActivity a = loaded();
        // The supplier builds a new array on each call, so every read gives the current pivot,
        // rotation, zoom and image size in this fixed order.
        assertGestures(a.binding.photoImage,
                () -> new float[] {a.pivotX, a.pivotY, a.rotation, a.zoom, a.imageWidth, a.imageHeight});
    }

    @Test
    public void portraitGridSetsFreePortraitsAndOffersLockedOnes() throws Exception {
        MovieEffectActivity a = loaded();
        assertGridUnlocks(a, a.binding, a.toolPanel, a.effectList, 31, a.bottomPanel, a.redoButton,
                a.cancelButton, "portrait_2");
        // After the grid run, the chosen item is stored as the prefix "portrait_" plus index 2,
        // the two parts of the "portrait_2" name passed to the helper.
        assertEquals("portrait_", a.pointKeyPrefix);
        assertEquals(2, a.selectedIndex);
    }

    @Test
    public void mirrorFlipsTheCutOutAndResetsItsTint() throws Exception {
        MovieEffectActivity activity = loaded();
        // The mirror check gets the bitmap object loaded now, not a supplier.
        assertFlips(activity, activity.binding, activity.eraseBitmap);
    }

    @Test
    public void screenshotSavesTheSceneAndOpensShare() throws Exception {
        MovieEffectActivity activity = loaded();
        assertScreenshotOpensShare(activity, activity.binding);
    }

    @Test
    public void processOpensTheEraserAndTakesItsResult() throws Exception {
        MovieEffectActivity activity = loaded();
        assertProcessRoundTrip(activity, activity.binding);
    }

    @Test
    public void backShowsTheExitBoxWhoseButtonsLeaveOrStay() throws Exception {
        MovieEffectActivity activity = loaded();
        assertExitBox(activity, activity.binding.exitLayout, activity.findViewById(R.id.hideButton),
                activity.findViewById(R.id.closeButton));
        // Besides leaving or staying, both exit-box buttons must pass assertReadable with the
        // threshold 4.5.
        TestSupport.assertReadable(activity.findViewById(R.id.hideButton), 4.5);
        TestSupport.assertReadable(activity.findViewById(R.id.closeButton), 4.5);
    }
}
