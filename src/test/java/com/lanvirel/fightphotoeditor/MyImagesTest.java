/*
 * Tests the saved-images gallery screen against an in-memory content provider registered under the
 * "media" authority. The provider's rows map ids to real files in a JUnit temporary folder. setUp
 * points the provider at that folder and clears FileProvider's static root cache. Helpers save
 * PNGs through the content resolver, launch the screen, tap grid cells and answer the delete
 * dialog. The tests cover which images the grid lists, opening one large, deleting, sharing a copy
 * that resume removes, and the same flows with SDK_INT forced to 28, which the @After method
 * restores.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** MyImages: the saved images grid, opening one, delete, share, back. */
@RunWith(RobolectricTestRunner.class)
public class MyImagesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Stands in for the system media provider, which Robolectric lacks; files live under root. */
    public static class MediaProvider extends ContentProvider {
        /**
         * This is static because Robolectric builds the provider from its class, so setUp can pass
         * the folder only through a static field. Every path made by insert lies under it.
         */
        static File root;
        /**
         * Each row is {id as Long, absolute file path}; query, openFile, delete and names all rely
         * on that two-slot layout.
         */
        final List<Object[]> rows = new ArrayList<>();
        /**
         * Ids start at 1 and only grow, so a deleted id is never handed out again and a later
         * lookup of it returns null.
         */
        long nextId = 1;

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The path is root/storage/emulated/0/<RELATIVE_PATH>/<DISPLAY_NAME>. For example,
            // FightPhotoEditor1.png saved to Pictures/FightPhotoEditor lands at
            // root/storage/emulated/0/Pictures/FightPhotoEditor/FightPhotoEditor1.png. Only the
            // directories are made here; the file itself appears when openFile is asked to write
            // it.
            File file = new File(root, "storage/emulated/0/" + values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)
                    + "/" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
            file.getParentFile().mkdirs();
            rows.add(new Object[] {nextId, file.getAbsolutePath()});
            // Returns the collection URI with the new id appended, then moves the counter on for
            // the next insert.
            return ContentUris.withAppendedId(uri, nextId++);
        }

        Object[] row(Uri uri) {
            // The stored boxed Long is compared with the id parsed from the URI; when no row
            // matches, the method returns null, as the share test checks after resume.
            for (Object[] r : rows) if (r[0].equals(ContentUris.parseId(uri))) return r;
            return null;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor's columns follow the caller's projection, but only its first entry
            // decides what each row contributes.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] r : rows) {
                // With no selection every row matches. Otherwise only the first selection argument
                // is compared with the stored path, so a query for one path returns just the rows
                // saved at that path.
                if (selection == null || r[1].equals(args[0])) {
                    // A first column of "_id" yields the row's id, anything else yields its path;
                    // either way each row adds a single value.
                    cursor.addRow(projection[0].equals("_id") ? new Object[] {r[0]} : new Object[] {r[1]});
                }
            }
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the real file behind the id in the mode the resolver asked for, so bytes
            // written by save() are the ones the screen later reads.
            return ParcelFileDescriptor.open(new File((String) row(uri)[1]), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            Object[] r = row(uri);
            // The row is dropped before the file is deleted; the count returned reflects only
            // whether the file on disk went away (1) or not (0).
            rows.remove(r);
            return new File((String) r[1]).delete() ? 1 : 0;
        }

        List<String> names() {
            List<String> names = new ArrayList<>();
            // Only file names are collected, in row order, so tests can compare against plain
            // lists such as ["FightPhotoEditor1.png"].
            for (Object[] r : rows) names.add(new File((String) r[1]).getName());
            return names;
        }
    }

    MediaProvider provider;

    @Before
    public void setUp() {
        MediaProvider.root = tmp.getRoot();
        // "media" is the authority of MediaStore content URIs, so resolver calls on
        // MediaStore.Images.Media.EXTERNAL_CONTENT_URI, from both the helpers and the screen,
        // reach this provider.
        provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // FileProvider keeps its roots in a static cache; each test has its own storage dirs.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    /** Saves a one-colour image the way ShareImage22.saveImage does on API 29+. */
    Uri save(String folder, String name, int color) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // RELATIVE_PATH becomes Pictures/<folder>, which insert turns into the file's directory
        // under the temporary root.
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + folder);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The bitmap from filled is written as PNG through the provider's openFile. PNG is
        // lossless, so decoding the file gives back the exact colour that the pixel checks
        // compare.
        filled(20, 30, color).compress(Bitmap.CompressFormat.PNG, 100, resolver.openOutputStream(uri));
        return uri;
    }

    /** Saves FightPhotoEditor1.png (red) and FightPhotoEditor2.png (blue) in the app's folder. */
    void saveTwo() throws Exception {
        save("FightPhotoEditor", "FightPhotoEditor1.png", Color.RED);
        save("FightPhotoEditor", "FightPhotoEditor2.png", Color.BLUE);
    }

    ActivityController<MyImages> open() {
        // setup takes the screen through create, start and resume. The idle call follows so that
        // assertions see the state after any main-looper work the screen posted while starting.
        ActivityController<MyImages> controller = Robolectric.buildActivity(MyImages.class,
                new Intent(RuntimeEnvironment.getApplication(), MyImages.class)).setup();
        idle();
        return controller;
    }

    void tap(MyImages activity, int position) {
        GridView grid = activity.gridView;
        // The cell at that position is passed as the clicked view, and the position doubles as the
        // row id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** Opens the delete dialog for the open image and presses one of its buttons, which closes it. */
    static void answerDelete(MyImages activity, int button) {
        activity.deleteButton.performClick();
        // The dialog is taken as the latest one Robolectric recorded, so it must be the one the
        // delete button has just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        // Either button has to dismiss the dialog, which lets a test answer it more than once on
        // the same screen.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void gridShowsSavedImagesOnlyFromTheAppFolderWithExistingFilesElseEmptyText() throws Exception {
        MyImages empty = open().get();
        // With nothing saved, the screen shows the empty text and hides the grid.
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals(View.INVISIBLE, empty.gridView.getVisibility());
        saveTwo();
        // An image in a different Pictures folder must not be listed.
        save("Other", "other.png", Color.GREEN);
        Uri gone = save("FightPhotoEditor", "FightPhotoEditor3.png", Color.BLACK);
        // The file is deleted but its row is kept, so the grid has to skip rows whose file no
        // longer exists.
        new File((String) provider.row(gone)[1]).delete();
        // A fresh screen is opened because the first one was built before any image existed.
        MyImages activity = open().get();
        // Two of the four saved rows remain: the other-folder image and the missing-file image are
        // both dropped.
        assertEquals(2, activity.gridView.getAdapter().getCount());
        assertEquals(2, activity.gridView.getChildCount());
        assertEquals(View.INVISIBLE, activity.emptyText.getVisibility());
        // The first loaded bitmap is red, so FightPhotoEditor1.png is listed before
        // FightPhotoEditor2.png.
        assertEquals(Color.RED, ((Bitmap) activity.loadedBitmaps.get(0)).getPixel(1, 1));
    }

    @Test
    public void tappingACellOpensThatImageLarge() throws Exception {
        saveTwo();
        MyImages activity = open().get();
        tap(activity, 1);
        // Tapping cell 1 stores 1 in counter as the index of the open image, and the overlay shows
        // the blue image at full size.
        assertEquals(1, activity.counter);
        assertEquals(View.VISIBLE, activity.overlayLayout.getVisibility());
        assertEquals(Color.BLUE, shown(activity.previewImage).getPixel(5, 5));
    }

    @Test
    public void deleteYesRemovesTheOpenImageAndNoKeepsIt() throws Exception {
        saveTwo();
        MyImages activity = open().get();
        tap(activity, 1);
        // "No" closes the dialog and leaves both provider rows in place.
        answerDelete(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, provider.rows.size());
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        // "Yes" deletes only the open blue image; the grid shrinks to one cell and the overlay is
        // hidden.
        assertEquals(List.of("FightPhotoEditor1.png"), provider.names());
        assertEquals(1, activity.gridView.getAdapter().getCount());
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
    }

    @Test
    public void shareSendsAGalleryCopyThatResumeRemoves() throws Exception {
        saveTwo();
        ActivityController<MyImages> controller = open();
        MyImages activity = controller.get();
        tap(activity, 0);
        activity.shareButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Image", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared URI must resolve to a new provider row.
        String copyPath = (String) provider.row(copy)[1];
        // That row's file is fightphotoeditor.png in the app's Pictures folder and holds the red
        // image opened from cell 0.
        assertTrue(copyPath.endsWith("/Pictures/FightPhotoEditor/fightphotoeditor.png"));
        assertEquals(Color.RED, decode(new File(copyPath)).getPixel(1, 1));

        // Pausing and resuming removes the shared copy's row, keeps both originals and leaves
        // refreshPending false.
        controller.pause().resume();
        assertNull(provider.row(copy));
        assertEquals(2, provider.rows.size());
        assertFalse(activity.refreshPending);
    }

    /** Below API 29 the screen lists PNG files of <external storage>/FightPhotoEditor; SDK_INT is set to 28. */
    MyImages openBelowApi29(int... colors) throws Exception {
        // Files are written straight to disk under external storage's FightPhotoEditor folder, one
        // per colour in argument order, named FightPhotoEditor_0.png, FightPhotoEditor_1.png and
        // so on.
        File dir = new File(Environment.getExternalStorageDirectory(), "FightPhotoEditor");
        for (int i = 0; i < colors.length; i++) {
            TestSupport.save(filled(20, 30, colors[i]), new File(dir, "FightPhotoEditor_" + i + ".png"));
        }
        // SDK_INT is set to 28 after the files exist and before the screen opens, so the screen
        // takes its pre-29 path; restoreSdk puts the real value back after each test.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        return open().get();
    }

    /**
     * JUnit builds a new test instance for every test, so this field holds the real SDK level
     * before any test changes it.
     */
    final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void deleteBelowApi29ListsTheImageGoneWithNoFailureToast() throws Exception {
        MyImages activity = openBelowApi29(Color.RED, Color.BLUE);
        assertEquals(2, activity.gridView.getAdapter().getCount());
        tap(activity, 1);
        answerDelete(activity, DialogInterface.BUTTON_POSITIVE);
        // savedPaths loses the deleted entry, and the grid drops to one cell with it.
        assertEquals(1, activity.savedPaths.size());
        assertEquals(1, activity.gridView.getAdapter().getCount());
        // The latest toast must not be the deletion-failure message.
        assertNotEquals("Image File can not be deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareBelowApi33SendsAContentUriOfTheImage() throws Exception {
        MyImages activity = openBelowApi29(Color.RED);
        tap(activity, 0);
        activity.shareButton.performClick();
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // On the pre-29 path the shared URI uses the content scheme. Reading it through the
        // resolver gives back the red image.
        assertEquals("content", uri.getScheme());
        assertEquals(Color.RED, BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri)).getPixel(1, 1));
    }

    @Test
    public void backHidesTheOverlayFirstAndBackButtonFinishes() throws Exception {
        save("FightPhotoEditor", "FightPhotoEditor1.png", Color.RED);
        MyImages activity = open().get();
        tap(activity, 0);
        // The first back press only hides the overlay and keeps the screen open; the on-screen
        // back button then finishes it.
        activity.onBackPressed();
        assertEquals(View.INVISIBLE, activity.overlayLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.backButton.performClick();
        assertTrue(activity.isFinishing());
    }
}
