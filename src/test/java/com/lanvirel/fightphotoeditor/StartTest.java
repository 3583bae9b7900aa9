/*
 * Robolectric tests walk the start of the app: SplashActivity2, then SecondActivity, then
 * CategorySelectionActivity, then ChooseActivity or MyImages. launcher() starts the splash through
 * the package's launch intent, as a home-screen tap would. follow returns the intent each screen
 * started, and start uses that intent to build the next screen. The splash timing is checked
 * against the looper clock with advance, including while paused, and the last test runs the whole
 * chain to check that no ads appear and consent stays unwritten.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.follow;
import static com.lanvirel.fightphotoeditor.TestSupport.start;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import prefs.AppPreferenceHolder;

/** The start: splash, home, categories, with the ad stand-in and no consent. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The intent comes from the manifest's launcher entry, so the test starts whatever activity
     * that entry names.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.lanvirel.fightphotoeditor");
    }

    @Test
    public void splashShowsArtAndOpensSecondActivityAfterFiveSeconds() {
        SplashActivity2 splash = start(SplashActivity2.class, launcher());
        Bitmap art = shown(splash.splashImage);
        Bitmap source = BitmapFactory.decodeResource(splash.getResources(), R.drawable.home_back_screen);
        // The height left after 120dp is taken off, in pixels. For example, a height of 800 at
        // density 1 gives 680.
        int room = (int) (splash.screenHeight - 120 * splash.getResources().getDisplayMetrics().density);
        // fits width x (height - 120dp), touches one side, keeps the aspect ratio
        assertTrue(art.getWidth() <= splash.screenWidth && art.getHeight() <= room);
        // At least one side must reach its bound to within 1 pixel, which allows for rounding when
        // scaling.
        assertTrue(art.getWidth() >= splash.screenWidth - 1 || art.getHeight() >= room - 1);
        // The aspect ratio of the source drawable must survive the scaling, within 0.02.
        assertEquals((float) source.getWidth() / source.getHeight(), (float) art.getWidth() / art.getHeight(), 0.02f);
        // At 4900 ms nothing has started. After 200 ms more, at 5100 ms in total, SecondActivity
        // follows.
        advance(4900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        advance(200);
        follow(splash, SecondActivity.class);
        assertTrue(splash.isFinishing());
        // follow consumed the one started intent, so a null here means the splash started only one
        // activity.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void splashPausedBeforeFiveSecondsHandsOverOnlyAfterResuming() {
        ActivityController<SplashActivity2> controller = Robolectric.buildActivity(SplashActivity2.class, launcher()).setup();
        controller.pause();
        // 6000 ms pass while paused, and nothing starts during them.
        advance(6000);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.resume();
        // After resuming, a further 5000 ms is advanced before the handover, so the time spent
        // paused is not counted toward it.
        advance(5000);
        follow(controller.get(), SecondActivity.class);
    }

    @Test
    public void nextOpensCategorySelection() {
        SecondActivity home = start(SecondActivity.class, new Intent());
        home.findViewById(R.id.nextButton).performClick();
        Intent next = follow(home, CategorySelectionActivity.class);
        // Only the REORDER_TO_FRONT bit is checked, so other flags may also be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void categoriesOpenChooseWithTheirCategoryAndMyCreationOpensMyImages() {
        CategorySelectionActivity menu = start(CategorySelectionActivity.class, new Intent());
        // The two arrays run in step: each button and its image open ChooseActivity with the same
        // category string.
        int[] views = {R.id.bg_tag_button, R.id.bg_tag_img, R.id.edit_tags_button, R.id.edit_tags_img,
                R.id.movie_tag_button, R.id.movie_tag_img};
        String[] categories = {"bg", "bg", "edit", "edit", "movie", "movie"};
        for (int i = 0; i < views.length; i++) {
            menu.findViewById(views[i]).performClick();
            // follow takes each started intent off the queue, so every loop step sees only the
            // intent from its own click.
            assertEquals(categories[i], follow(menu, ChooseActivity.class).getStringExtra("category"));
        }
        menu.findViewById(R.id.myCreationButton).performClick();
        follow(menu, MyImages.class);
    }

    @Test
    public void chainRunsWithAdsOffAndConsentUnwritten() {
        SplashActivity2 splash = start(SplashActivity2.class, launcher());
        advance(5000);
        SecondActivity home = start(SecondActivity.class, follow(splash, SecondActivity.class));
        home.findViewById(R.id.nextButton).performClick();
        CategorySelectionActivity menu = start(CategorySelectionActivity.class, follow(home, CategorySelectionActivity.class));
        advance(3000);
        // After 3000 ms with no ad loaded, adContainer is still INVISIBLE and the menu starts
        // nothing by itself.
        assertEquals(View.INVISIBLE, menu.adContainer.getVisibility());
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertEquals(0, home.<android.view.ViewGroup>findViewById(R.id.nativeLayout).getChildCount());
        // Consent is absent from both AppPreferenceHolder.preferences and the consent_preferences
        // file, yet the categories still open.
        assertFalse(AppPreferenceHolder.preferences.contains("consent"));
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("consent_preferences",
                Context.MODE_PRIVATE).contains("consent"));
        menu.findViewById(R.id.bg_tag_button).performClick();
        follow(menu, ChooseActivity.class);
    }
}
