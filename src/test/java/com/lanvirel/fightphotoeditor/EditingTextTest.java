/*
 * Robolectric tests for curved text on the photo editor: adding a text with the text tool, opening
 * its edit dialog, and moving, rotating, resizing and deleting it with its handles. They also
 * restyle it through font labels, colour swatches, textures, picker dialogs, glow and stroke rows,
 * format buttons and seek bars, and check that the saved image shows it. Each test opens the
 * editor with a 60x80 grey photo through EditingImageTest.open and lets a second pass before
 * acting. Button states are checked by comparing a view's colour filter with a SRC_ATOP filter
 * built from one of the tint colour resources.
 */
package com.lanvirel.fightphotoeditor;

import static com.lanvirel.fightphotoeditor.TestSupport.advance;
import static com.lanvirel.fightphotoeditor.TestSupport.clearStatics;
import static com.lanvirel.fightphotoeditor.TestSupport.decode;
import static com.lanvirel.fightphotoeditor.TestSupport.filled;
import static com.lanvirel.fightphotoeditor.TestSupport.idle;
import static com.lanvirel.fightphotoeditor.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.editor2.AlertFragment;
import app.editor2.CurveTextView;

/** Curved text on EditingImage: add, edit, move, delete and style a text. */
@RunWith(RobolectricTestRunner.class)
public class EditingTextTest {
    /**
     * Colour resource ids for the pressed, selected and idle tints. They are passed to getColor
     * and never used as colours themselves.
     */
    private static final int PRESSED = 2131034922;
    private static final int SELECTED = 2131034923;
    private static final int IDLE = 2131034149;

    @Before
    public void setUp() {
        clearStatics();
    }

    /** A portrait 60x80 grey photo, so the canvas is tall enough to drag a text on. */
    private static EditingImage open() throws Exception {
        // The portrait photo gives a canvas tall enough for the drags and handle moves below.
        EditingImage editor = EditingImageTest.open(new Intent(), filled(60, 80, Color.GRAY));
        // Runs whatever the editor posts with a delay of up to one second after opening, before a
        // test touches it.
        advance(1000);
        return editor;
    }

    /** Taps the text tool and returns the text it adds. */
    private static CurveTextView addText(EditingImage editor) {
        editor.findViewById(R.id.styleButton).performClick();
        // idle lets the posted work finish, so currentText is the text just added.
        idle();
        return editor.currentText;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static boolean tinted(ImageView view, int res) {
        // PorterDuffColorFilter equality compares colour and mode, so this holds only when the
        // view carries exactly this SRC_ATOP tint.
        return new PorterDuffColorFilter(view.getContext().getColor(res), PorterDuff.Mode.SRC_ATOP).equals(view.getColorFilter());
    }

    /**
     * Depth-first search that returns the first view of the type, the root included, or null when
     * there is none.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static View child(int scrollId, EditingImage editor, int index) {
        ViewGroup scroll = editor.findViewById(scrollId);
        // Each scroll holds one container whose children are the swatches, so index counts cells
        // inside that container.
        return ((ViewGroup) scroll.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void textToolAddsHelloAndClosesAgain() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        assertEquals(View.VISIBLE, EditingImage.toolPanel.getVisibility());
        assertSame(EditingImage.canvasLayout, text.getParent());
        assertEquals("Hello", text.mainView.getText().toString());
        assertEquals(Color.WHITE, text.mainView.getCurrentTextColor());
        // A new text starts as white "Hello" at size 30, in the editor's selected typeface, and
        // shows its handles.
        assertEquals(30f, text.getTextSize(), 0f);
        assertSame(editor.selectedTypeface, text.typeface);
        assertEquals(View.VISIBLE, text.scaleHandle.getVisibility());
        assertTrue(tinted(EditingImage.styleButton, PRESSED));
        // A second tap on the text tool closes the toolbar and hides the text's handles.
        click(editor.findViewById(R.id.styleButton));
        assertEquals(View.INVISIBLE, EditingImage.toolPanel.getVisibility());
        assertEquals(View.INVISIBLE, text.scaleHandle.getVisibility());
        // Add text: one more text, the button flashes and gets its idle tint back after 500 ms.
        click(editor.findViewById(R.id.textColorButton));
        // Add text puts one more view on the canvas layout; the tint check that follows shows the
        // button flashing.
        assertEquals(3, EditingImage.canvasLayout.getChildCount());
        assertTrue(tinted(editor.textColorButton, SELECTED));
        advance(500);
        assertTrue(tinted(editor.textColorButton, IDLE));
        // idle, pressed and selected tints all show on the bar
        int bar = ((ColorDrawable) ((View) editor.textColorButton.getParent().getParent()).getBackground()).getColor();
        for (int state : new int[] {IDLE, PRESSED, SELECTED}) {
            assertNotEquals(bar, editor.getResources().getColor(state));
        }
    }

    @Test
    public void doubleTapAndEditHandleOpenTheTextDialog() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        touch(text, MotionEvent.ACTION_DOWN, 100, 60);
        // A single touch does not open the dialog; a second touch at the same spot counts as a
        // double tap.
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("My alert"));
        touch(text, MotionEvent.ACTION_DOWN, 100, 60);
        idle();
        AlertFragment dialog = (AlertFragment) editor.getSupportFragmentManager().findFragmentByTag("My alert");
        // The fragment is found by its tag and is bound to the text that was tapped.
        assertSame(text, dialog.curveText);
        EditText input = find(dialog.getDialog().getWindow().getDecorView(), EditText.class);
        assertEquals("Hello", input.getText().toString());
        input.setText("Round one");
        pressOk();
        // OK updates both the stored text and the visible inner view.
        assertEquals("Round one", text.getText());
        assertEquals("Round one", text.mainView.getText().toString());
        // The tool is closed before the second text is added.
        click(editor.findViewById(R.id.styleButton));
        CurveTextView second = addText(editor);
        // The edit handle opens the same dialog without a double tap, bound to the second text.
        click(second.editHandle);
        assertSame(second, editor.dialogFragment.curveText);
        assertTrue(editor.dialogFragment.getDialog().isShowing());
    }

    @Test
    public void handlesMoveRotateResizeAndDeleteTheText() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        float x = text.getX();
        float y = text.getY();
        touch(text, MotionEvent.ACTION_DOWN, 100, 100);
        touch(text, MotionEvent.ACTION_MOVE, 120, 90);
        // A drag from (100,100) to (120,90) moves the text by +20 in x and -10 in y.
        assertEquals(x + 20, text.getX(), 0.5f);
        assertEquals(y - 10, text.getY(), 0.5f);
        // Rotate handle: a finger far to the right of the centre reads 0 degrees, less 135.
        float centreY = EditingImage.canvasLayout.getY() + text.getY() + text.getHeight() / 2f;
        touch(text.rotateHandle, MotionEvent.ACTION_MOVE, 5000, centreY);
        assertEquals(-135f, text.getRotation(), 3f);
        // Rotation is cleared in both the view and the field so the resize below works on an
        // unrotated box.
        text.setRotation(0);
        text.rotationAngle = 0;
        // Resize handle: moving away from the pivot grows the box by the finger's travel.
        int width = text.getLayoutParams().width;
        int height = text.getLayoutParams().height;
        touch(text.scaleHandle, MotionEvent.ACTION_DOWN, 1000, 1000);
        touch(text.scaleHandle, MotionEvent.ACTION_MOVE, 1030, 1020);
        // The finger travels (30, 20), and the box and its inner text view grow by the same
        // amounts.
        assertEquals(width + 30, text.getLayoutParams().width);
        assertEquals(height + 20, text.getLayoutParams().height);
        assertEquals(width + 30, text.mainView.getLayoutParams().width);
        click(text.deleteHandle);
        assertNull(text.getParent());
        // Deleting the selected text also hides the toolbar.
        assertEquals(View.INVISIBLE, EditingImage.toolPanel.getVisibility());
    }

    @Test
    public void canvasTapDeselectsAndHidesTheStylePanels() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        click(editor.findViewById(R.id.fontButton));
        assertEquals(View.VISIBLE, editor.styleContainer.getVisibility());
        touch(EditingImage.canvasImage, MotionEvent.ACTION_DOWN, 5, 5);
        // The canvas tap deselects at once: the handles and the toolbar hide right away.
        assertEquals(View.INVISIBLE, text.deleteHandle.getVisibility());
        assertEquals(View.INVISIBLE, EditingImage.toolPanel.getVisibility());
        // The style panels close only after a 250 ms delay, so they are still visible at this
        // point.
        assertEquals(View.VISIBLE, editor.styleContainer.getVisibility());
        advance(250);
        assertEquals(View.INVISIBLE, editor.styleContainer.getVisibility());
        assertEquals(View.INVISIBLE, editor.extraPanel.getVisibility());
        // Touching the text selects it again and brings the toolbar back.
        touch(text, MotionEvent.ACTION_DOWN, 100, 60);
        assertEquals(View.VISIBLE, EditingImage.toolPanel.getVisibility());
        assertEquals(View.VISIBLE, text.deleteHandle.getVisibility());
    }

    @Test
    public void fontsSwatchesAndTexturesRestyleTheText() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        click(editor.fontLabels[5]);
        // Picking font label 5 changes the selected typeface, applies it to the text and records
        // the label on the text.
        assertSame(editor.selectedTypeface, text.typeface);
        assertSame(editor.fontLabels[5], text.getFontVal());
        assertEquals(editor.getColor(SELECTED), editor.fontLabels[5].getCurrentTextColor());
        // The chosen label takes the selected colour and the others a plain label colour, given
        // here by its raw resource id.
        assertEquals(editor.getColor(2131034234), editor.fontLabels[0].getCurrentTextColor());
        // Cell 44 of the texture scroll holds a view tagged 7; tapping it gives the text a
        // foreground texture and dims that cell to 0.3.
        click(child(R.id.textureScroll, editor, 44).findViewWithTag(7));
        assertNotNull(text.mainView.foregroundDrawable);
        assertEquals(0.3f, child(R.id.textureScroll, editor, 44).getAlpha(), 0f);
        // Swatch 4 holds colorList entry 3 and clears the texture.
        click(child(R.id.colorScroll, editor, 4));
        assertEquals(Color.parseColor("#212121"), text.mainView.getCurrentTextColor());
        // Choosing a flat colour removes any texture.
        assertNull(text.mainView.foregroundDrawable);
        assertSame(child(R.id.colorScroll, editor, 4), EditingImage.selectedColorView);
    }

    @Test
    public void pickerDialogsGiveTextGlowAndStrokeTheirColour() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        click(child(R.id.colorScroll, editor, 0));
        pressOk();
        // Pressing OK at once takes the picker's starting colour, red, and marks the text and
        // editor as using the picker.
        assertEquals(Color.RED, text.mainView.getCurrentTextColor());
        assertTrue(text.getIsClrPicker());
        assertTrue(editor.colorPickerActive);
        click(((ViewGroup) editor.findViewById(R.id.swatchLayout)).getChildAt(0));
        pressOk();
        // The glow picker's starting colour becomes the outer glow colour.
        assertEquals(-8388353, text.getOClr());
        View strokePicker = ((ViewGroup) editor.findViewById(R.id.strokeLayout)).getChildAt(0);
        click(strokePicker);
        pressOk();
        // The stroke picker becomes the editor's current stroke button and sets the stroke colour.
        assertEquals(-8388353, text.mainView.strokeColor);
        assertSame(strokePicker, editor.strokeButton);
        assertTrue(editor.strokeColorPickerActive);
    }

    @Test
    public void glowModeAndStrokeRowsStyleTheText() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        ViewGroup glow = editor.findViewById(R.id.swatchLayout);
        ViewGroup stroke = editor.findViewById(R.id.strokeLayout);
        click(glow.getChildAt(3));
        assertEquals(Color.parseColor("#f44336"), text.getOClr());
        editor.shadowSeek.setProgress(7);
        // While the outer glow mode is active, the seek bar sets the outer radius directly.
        assertEquals(7f, text.getORadius(), 0f);
        ((RadioButton) editor.findViewById(R.id.outerRadio)).setChecked(true);
        // Switching to the inner mode makes the seek bar show the inner value, which is still 0.
        assertEquals(0, editor.shadowSeek.getProgress());
        click(glow.getChildAt(4));
        // In the inner mode a swatch sets the inner glow colour and leaves the outer one alone.
        assertEquals(Color.parseColor("#212121"), text.getIClr());
        editor.outerToggle.setChecked(true);
        // Switching back to the outer mode restores the bar to the outer radius of 7.
        assertEquals(7, editor.shadowSeek.getProgress());
        click(stroke.getChildAt(5));
        assertEquals(Color.parseColor("#4DB6AC"), text.mainView.strokeColor);
        // The stroke row records the tapped cell on the text as well as its colour.
        assertSame(stroke.getChildAt(5), text.getStrokeVal());
    }

    @Test
    public void formatButtonsSetBoldItalicUnderlineAndAlignment() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        click(editor.findViewById(R.id.boldButton));
        assertTrue(text.getBold());
        click(editor.findViewById(R.id.italicButton));
        assertTrue(text.getItalic());
        // Bold and italic add up to BOLD_ITALIC and do not replace each other.
        assertEquals(Typeface.BOLD_ITALIC, text.mainView.getTypeface().getStyle());
        int flags = text.mainView.getPaintFlags();
        click(editor.findViewById(R.id.underlineButton));
        // Underline ORs its flag into the existing paint flags, and a second tap clears only that
        // flag.
        assertEquals(flags | Paint.UNDERLINE_TEXT_FLAG, text.mainView.getPaintFlags());
        click(editor.findViewById(R.id.underlineButton));
        assertEquals(0, text.mainView.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
        click(editor.findViewById(R.id.alignLeftButton));
        assertEquals(Gravity.LEFT, text.mainView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // The alignment codes are 3 for left, 1 for right and 2 for centre.
        assertEquals(3, text.getAllignmentIntValue());
        assertTrue(tinted(editor.alignLeftButton, PRESSED));
        click(editor.findViewById(R.id.alignRightButton));
        assertEquals(1, text.getAllignmentIntValue());
        assertTrue(tinted(editor.alignRightButton, PRESSED));
        // Only the active alignment button keeps the pressed tint.
        assertFalse(tinted(editor.alignLeftButton, PRESSED));
        click(editor.findViewById(R.id.alignCenterButton));
        assertEquals(2, text.getAllignmentIntValue());
    }

    @Test
    public void seekBarsSetSpacingStrokeGlowAndSize() throws Exception {
        EditingImage editor = open();
        // Before any text exists the bars have nothing to style.
        editor.strokeSeek.setProgress(2);
        editor.outlineSeek.setProgress(3);
        editor.lineSeek.setProgress(6);
        editor.fontSizeSeek.setProgress(44);
        CurveTextView text = addText(editor);
        editor.innerSeek.setProgress(4);
        // Progress 4 gives letter spacing 0.4, which is progress divided by ten.
        assertEquals(0.4f, text.mainView.getLetterSpacing(), 0.001f);
        editor.spacingSeek.setProgress(12);
        assertEquals(1.2f, text.mainView.getLineSpacingMultiplier(), 0.001f);
        editor.spacingSeek.setProgress(3);
        // Progress 3 gives 0.7, not 0.3, so this bar does not follow the same divide by ten.
        assertEquals(0.7f, text.mainView.getLineSpacingMultiplier(), 0.001f);
        editor.lineSeek.setProgress(6);
        assertEquals(6, text.getStrokeWidth());
        editor.outlineSeek.setProgress(3);
        editor.strokeSeek.setProgress(2);
        // The outline bar sets the shadow's x offset and the stroke bar its y offset.
        assertEquals(3f, text.getOdx(), 0f);
        assertEquals(2f, text.getOdy(), 0f);
        editor.fontSizeSeek.setProgress(4);
        // A small progress is raised: 4 gives size 10, while 44 gives 44.
        assertEquals(10f, text.getTextSize(), 0f);
        editor.fontSizeSeek.setProgress(44);
        assertEquals(44f, text.getTextSize(), 0f);
    }

    @Test
    public void toolbarButtonsOpenOnePanelAtATime() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        // The filter strip, still open when a text is picked again, closes with the last tool.
        click(editor.findViewById(R.id.editToggleButton));
        // Touching the text brings its toolbar back while the filter strip is still open.
        touch(text, MotionEvent.ACTION_DOWN, 100, 60);
        click(editor.findViewById(R.id.resetButton));
        // The first reset click closes the filter strip; the second one, after it, opens its own
        // panel for the loop.
        assertEquals(View.INVISIBLE, editor.editPanel.getVisibility());
        click(editor.findViewById(R.id.resetButton));
        int[] buttons = {R.id.firstPanelButton, R.id.secondPanelButton, R.id.backgroundButton, R.id.resetButton,
                R.id.fontButton, R.id.styleToggleButton, R.id.showTextPanelButton, R.id.resetPanelsButton};
        View[] panels = {EditingImage.firstPanel, EditingImage.secondPanel, EditingImage.fourthPanel,
                EditingImage.fifthPanel, editor.extraPanel, editor.stylePanel, editor.textPanel, editor.effectPanel};
        // Each button shows its own panel and hides the one the previous button opened.
        for (int i = 0; i < buttons.length; i++) {
            click(editor.findViewById(buttons[i]));
            assertEquals(View.VISIBLE, panels[i].getVisibility());
            if (i > 0) {
                assertEquals(View.INVISIBLE, panels[i - 1].getVisibility());
            }
        }
        // The third child of the style container's first child closes the container, again after
        // 250 ms.
        click(((ViewGroup) editor.styleContainer.getChildAt(0)).getChildAt(2));
        advance(250);
        assertEquals(View.INVISIBLE, editor.styleContainer.getVisibility());
    }

    @Test
    public void savedImageShowsTheStyledText() throws Exception {
        EditingImage editor = open();
        CurveTextView text = addText(editor);
        // Swatch 2 is expected to be a strong red, and the large size makes the text cover enough
        // pixels to count.
        click(child(R.id.colorScroll, editor, 2));
        editor.fontSizeSeek.setProgress(60);
        idle();
        editor.findViewById(R.id.processButton).performClick();
        advance(3000);
        File saved = new File(editor.getDir("BirdPhotoEditor", Context.MODE_PRIVATE), "temp_img.png");
        Bitmap image = decode(saved);
        int red = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int pixel = image.getPixel(x, y);
                // Red above 150 with green below 60 can only come from the text, since the photo
                // is grey.
                if (Color.red(pixel) > 150 && Color.green(pixel) < 60) {
                    red++;
                }
            }
        }
        assertTrue(red > 20);
        // Saving leaves the text deselected, so its handles are not drawn into the file.
        assertEquals(View.INVISIBLE, text.deleteHandle.getVisibility());
    }
}
