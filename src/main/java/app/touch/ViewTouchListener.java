/*
 * Routes touches from editor views to one of three behaviours chosen by kind. Kind 1 clears the
 * selection in an EditingImage, kind 2 drags, rotates, resizes and selects a CurveTextView, and
 * kind 3 does the same for a TextStickerView. Within kinds 2 and 3 the touched view's tag picks
 * the handle: "DraggableViewGroup" moves and selects, "iv_rotate" turns, "iv_scale" resizes and,
 * for stickers, "iv_delete" removes. State is split between fields on the target view (anchor
 * points, last down time, size) and static fields on EditingImage, EffectsActivity, CurveTextView
 * and TextStickerView, so dragging and scaling rely on a down event of the same gesture having
 * stored its anchor. Selection reaches the owning screen through the target's listener, cast to
 * ClickHandler, whose owner is the screen and whose target is the item to select.
 */
package app.touch;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.editor.StickerView;
import app.editor2.AlertFragment;
import app.editor2.CurveTextView;
import app.editor2.DelayedHideTask;
import app.editor2.ItemSelectionListener;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

import handlers.ClickHandler;
import styling.ViewStyler;
import app.stickers.TextStickerView;

import java.util.ArrayList;

/**
 * One listener class serves several editors. kind selects the branch and fixes what target must
 * be: 1 an EditingImage, 2 a CurveTextView, 3 a TextStickerView.
 * A mismatched target fails with a ClassCastException on the first
 * touch, not at construction.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    /**
     * Read on every event to pick the switch case; any value other than 1, 2 or 3 skips every
     * case, and the event is reported as not consumed.
     */
    public final int kind;

    /**
     * Held as Object and cast inside the chosen case on each touch; within a case the same target
     * is used whatever tag the touched view has.
     */
    public final Object target;

    /**
     * Nothing is checked here, so a kind outside 1 to 3 is accepted and only leads to events being
     * left unconsumed.
     */
    public ViewTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 1:
                // Any touch here takes the current sticker out of edit mode and hides the current
                // text's controls, so a tap on the background deselects both; currentSticker and
                // currentText still point at the old items afterwards.
                EditingImage editingImage = (EditingImage) this.target;
                StickerView stickerView = editingImage.currentSticker;
                if (stickerView != null) {
                    stickerView.setInEdit(false);
                }
                // A visibility of 0 is View.VISIBLE; only then is a DelayedHideTask posted, 250 ms
                // later, on a Handler bound to the looper of the thread handling the touch.
                if (editingImage.styleContainer.getVisibility() == 0) {
                    new Handler().postDelayed(new DelayedHideTask(0, this), 250L);
                }
                CurveTextView curveTextView = editingImage.currentText;
                if (curveTextView != null) {
                    curveTextView.setControlItemsHidden(true);
                    // The text tool button returns to its unselected look, with no color filter
                    // and an opaque black label.
                    EditingImage.toolPanel.setVisibility(View.INVISIBLE);
                    editingImage.resetToolColors();
                    EditingImage.styleButton.setColorFilter(0);
                    EditingImage.editLabel.setTextColor(Color.BLACK);
                }
                // Consuming the down means the rest of the gesture keeps being delivered to this
                // listener.
                return true;
            case 2:
                // All handles of one text item share this branch. The tag string, not the view
                // type, decides which part runs, and any other tag falls through to the final
                // else, which consumes the event without doing anything.
                if (view.getTag().equals("DraggableViewGroup")) {
                    CurveTextView draggedText = (CurveTextView) this.target;
                    int dragAction = motionEvent.getAction();
                    // On down the raw screen point is stored so later moves can work in deltas.
                    // Raw coordinates are used because the text moves under the finger, which
                    // would shift coordinates measured relative to the view.
                    if (dragAction == 0) {
                        draggedText.downX = motionEvent.getRawX();
                        draggedText.downY = motionEvent.getRawY();
                        // Selection: the previous sticker and text lose their controls, the
                        // callback's target becomes currentText, and the editor's seek bars, font
                        // label and swatches are loaded from it.
                        ItemSelectionListener selectionListener = draggedText.operationListener;
                        if (selectionListener != null) {
                            ClickHandler selectCallback = (ClickHandler) selectionListener;
                            // owner is cast to EditingImage several times below; each cast reads
                            // the same field, so every one of those local names refers to this one
                            // editor.
                            EditingImage editor = (EditingImage) selectCallback.owner;
                            StickerView previousSticker = editor.currentSticker;
                            if (previousSticker != null) {
                                previousSticker.setInEdit(false);
                            }
                            // The previous text's controls are hidden before currentText is
                            // replaced, so touching the text that is already current hides its
                            // controls and then shows them again.
                            CurveTextView previousText = editor.currentText;
                            if (previousText != null) {
                                previousText.setControlItemsHidden(true);
                            }
                            EditingImage editorToSelect = (EditingImage) selectCallback.owner;
                            editorToSelect.currentText = (CurveTextView) selectCallback.target;
                            editorToSelect.currentText.setControlItemsHidden(false);
                            EditingImage selectedEditor = (EditingImage) selectCallback.owner;
                            // bringToFront moves the text to the end of its parent's children so
                            // it draws above its siblings; the reorder step below moves it to the
                            // end of textViews as well.
                            selectedEditor.currentText.bringToFront();
                            EditingImage.toolPanel.setVisibility(View.VISIBLE);
                            selectedEditor.updateFormatButtons();
                            // Seek bars receive the text's values truncated to int, so a text size
                            // of 36.7 gives progress 36.
                            selectedEditor.fontSizeSeek.setProgress((int) selectedEditor.currentText.getTextSize());
                            // The same three seek bars show either the outer or the inner set of
                            // values; which set is used depends only on the toggle state at the
                            // moment of the touch.
                            if (selectedEditor.outerToggle.isChecked()) {
                                selectedEditor.shadowSeek.setProgress((int) selectedEditor.currentText.getORadius());
                                selectedEditor.outlineSeek.setProgress((int) selectedEditor.currentText.getOdx());
                                selectedEditor.strokeSeek.setProgress((int) selectedEditor.currentText.getOdy());
                            } else {
                                selectedEditor.shadowSeek.setProgress((int) selectedEditor.currentText.getIRadius());
                                selectedEditor.outlineSeek.setProgress((int) selectedEditor.currentText.getIdx());
                                selectedEditor.strokeSeek.setProgress((int) selectedEditor.currentText.getIdy());
                            }
                            selectedEditor.innerSeek.setProgress((int) selectedEditor.currentText.getCharSpacing());
                            selectedEditor.spacingSeek.setProgress((int) selectedEditor.currentText.getLineSpacing());
                            // getStrokeWidth is passed to setProgress without a cast, so it
                            // already yields a value usable as int.
                            selectedEditor.lineSeek.setProgress(selectedEditor.currentText.getStrokeWidth());
                            // The old font label is tinted back to idle only when the new text has
                            // a label of its own. If getFontVal is null, the previous label stays
                            // in selectedFontLabel and is tinted as selected again just below.
                            if (selectedEditor.selectedFontLabel != null && selectedEditor.currentText.getFontVal() != null) {
                                ViewStyler.tint(selectedEditor, R.color.font_label_idle, selectedEditor.selectedFontLabel);
                                selectedEditor.selectedFontLabel = selectedEditor.currentText.getFontVal();
                            }
                            TextView fontView = selectedEditor.selectedFontLabel;
                            if (fontView != null) {
                                // With selectedFontLabel still null, no font label is tinted at
                                // all.
                                ViewStyler.tint(selectedEditor, R.color.tool_selected, fontView);
                            }
                            // The old color swatch gets its plain background back unless
                            // colorPickerActive is set. The text's own swatch then becomes
                            // selectedColorView, with the background chosen by getIsClrPicker().
                            if (EditingImage.selectedColorView != null && selectedEditor.currentText.getColorVal() != null) {
                                if (!selectedEditor.colorPickerActive) {
                                    EditingImage.selectedColorView.setBackgroundResource(R.color.swatch_plain);
                                }
                                EditingImage.selectedColorView = selectedEditor.currentText.getColorVal();
                            }
                            // A non-null selectedColorView always gets one of two backgrounds. It
                            // can still be a previous text's swatch when this text's getColorVal
                            // returned null.
                            if (EditingImage.selectedColorView != null) {
                                if (selectedEditor.currentText.getIsClrPicker()) {
                                    EditingImage.selectedColorView.setBackgroundResource(R.drawable.color_picker_icon);
                                } else {
                                    EditingImage.selectedColorView.setBackgroundResource(R.drawable.swatch_selected_ring);
                                }
                            }
                            // The stroke swatch is swapped the same way, guarded by
                            // strokeColorPickerActive and getIsStrClrPicker().
                            if (selectedEditor.strokeButton != null && selectedEditor.currentText.getStrokeVal() != null) {
                                if (!selectedEditor.strokeColorPickerActive) {
                                    selectedEditor.strokeButton.setBackgroundResource(R.color.swatch_plain);
                                }
                                selectedEditor.strokeButton = selectedEditor.currentText.getStrokeVal();
                            }
                            if (selectedEditor.strokeButton != null) {
                                if (selectedEditor.currentText.getIsStrClrPicker()) {
                                    selectedEditor.strokeButton.setBackgroundResource(R.drawable.color_picker_icon);
                                } else {
                                    selectedEditor.strokeButton.setBackgroundResource(R.drawable.swatch_selected_ring);
                                }
                            }
                            // resetTools runs after the swatches are set. The style button and its
                            // label are then tinted as pressed, the opposite of the reset done in
                            // kind 1.
                            selectedEditor.resetTools();
                            ((EditingImage) selectCallback.owner).effectsPanel.setVisibility(View.INVISIBLE);
                            EditingImage iconEditor = (EditingImage) selectCallback.owner;
                            ViewStyler.tint(iconEditor, R.color.tool_pressed, EditingImage.styleButton);
                            EditingImage labelEditor = (EditingImage) selectCallback.owner;
                            ViewStyler.tint(labelEditor, R.color.tool_pressed, EditingImage.editLabel);
                        }
                        // Reorder: the touched text moves to the end of textViews. Example: with
                        // [A, B, C] and B touched, index 1 is not 2, so B is removed and appended,
                        // giving [A, C, B]. A text that is already last leaves the list unchanged.
                        // A target missing from a non-empty list gives index -1, and remove(-1)
                        // throws IndexOutOfBoundsException.
                        ItemSelectionListener reorderListener = draggedText.operationListener;
                        if (reorderListener != null) {
                            ClickHandler reorderCallback = (ClickHandler) reorderListener;
                            int textIndex = ((EditingImage) reorderCallback.owner).textViews.indexOf((CurveTextView) reorderCallback.target);
                            // Prints the index to standard output on every down.
                            System.out.println("@@@ : " + textIndex);
                            if (textIndex != ((EditingImage) reorderCallback.owner).textViews.size() - 1) {
                                CurveTextView movedText = (CurveTextView) ((EditingImage) reorderCallback.owner).textViews.remove(textIndex);
                                ArrayList textList = ((EditingImage) reorderCallback.owner).textViews;
                                textList.add(textList.size(), movedText);
                            }
                        }
                        // Double tap detection: a down more than 200 ms after the stored downTime
                        // counts as a first tap and records its time. Otherwise the dialog path
                        // runs and downTime is left unchanged. Example: downs at 1000 and 1150 ms
                        // differ by 150, which opens the dialog; a third down at 1250 still
                        // measures 250 from 1000 and counts as a first tap.
                        long currentTimeMillis = System.currentTimeMillis();
                        if (currentTimeMillis - draggedText.downTime > 200) {
                            draggedText.downTime = currentTimeMillis;
                            return true;
                        } else if (draggedText.operationListener != null) {
                            ClickHandler doubleTapCallback = (ClickHandler) draggedText.operationListener;
                            EditingImage.toolPanel.setVisibility(View.VISIBLE);
                            EditingImage doubleTapEditor = (EditingImage) doubleTapCallback.owner;
                            // A DialogFragment that is already added cannot be shown again, so a
                            // repeated quick tap while the dialog is up only keeps the tool panel
                            // visible.
                            if (doubleTapEditor.dialogFragment.isAdded()) {
                                return true;
                            }
                            // A double tap opens the text dialog for the selected text
                            AlertFragment alertFragment = doubleTapEditor.dialogFragment;
                            // curveText is set before show so the dialog opens on the selected
                            // text. It reads currentText, which the selection step on this same
                            // down has just set to the callback's target.
                            alertFragment.curveText = doubleTapEditor.currentText;
                            alertFragment.show(doubleTapEditor.getSupportFragmentManager(), "My alert");
                            return true;
                        } else {
                            return true;
                        }
                    } else if (dragAction != 2) {
                        return true;
                    } else {
                        // Each move shifts the text by the finger's movement since the last event,
                        // then clamps it. Example with a 1080 by 1920 canvas: x is kept within
                        // -200 to 930 and y within -200 to 1670, so up to 200 px may go past the
                        // left or top edge.
                        float offsetX = motionEvent.getRawX() - draggedText.downX;
                        float offsetY = motionEvent.getRawY() - draggedText.downY;
                        float newX = draggedText.getX() + offsetX;
                        float newY = draggedText.getY() + offsetY;
                        if (newX < -200.0f) {
                            newX = -200.0f;
                        }
                        if (newX > EditingImage.canvasLayout.getWidth() - 150) {
                            newX = EditingImage.canvasLayout.getWidth() - 150;
                        }
                        if (newY < -200.0f) {
                            newY = -200.0f;
                        }
                        if (newY > EditingImage.canvasLayout.getHeight() - 250) {
                            newY = EditingImage.canvasLayout.getHeight() - 250;
                        }
                        draggedText.setX(newX);
                        draggedText.setY(newY);
                        // The anchor follows the finger even when a clamp cut the move short, so
                        // dragging past a limit builds up no hidden offset, and the text follows
                        // again as soon as the finger turns back.
                        draggedText.downX = motionEvent.getRawX();
                        draggedText.downY = motionEvent.getRawY();
                        return true;
                    }
                } else if (view.getTag().equals("iv_rotate")) {
                    CurveTextView rotatedText = (CurveTextView) this.target;
                    // Only move events rotate; down and up are consumed without effect, and the
                    // pivot is recomputed on every move from the text's current position.
                    if (motionEvent.getAction() == 2) {
                        // centerX and centerY receive the screen x and y of the text's
                        // centre. The parent's offset is added because getX/getY are
                        // parent-relative while the touch uses raw screen coordinates.
                        CurveTextView.centerX = rotatedText.getX() + ((View) rotatedText.getParent()).getX() + (rotatedText.getWidth() / 2.0f);
                        // getIdentifier looks up the platform's status bar height resource; if it
                        // is absent the id is 0 and no offset is added to y.
                        int statusBarHeightId = rotatedText.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        double statusBarHeight = statusBarHeightId > 0 ? rotatedText.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
                        CurveTextView.centerY = ((View) rotatedText.getParent()).getY() + rotatedText.getY() + statusBarHeight + (rotatedText.getHeight() / 2.0f);
                        // atan2 gives the finger's direction from the centre in degrees, from -180
                        // to 180, with y growing downward; 135 is then subtracted. Example: a
                        // finger 100 px right of and 100 px below the centre gives 45 degrees, so
                        // rotation is -90 and rotationAngle becomes 270.
                        rotatedText.setRotation(((float) ((Math.atan2(motionEvent.getRawY() - CurveTextView.centerY, motionEvent.getRawX() - CurveTextView.centerX) * 180.0d) / 3.141592653589793d)) - 135.0f);
                        float rotation = rotatedText.getRotation();
                        // rotationAngle keeps the rotation in the range (0, 360]. For example, -135
                        // becomes 225 and 0 becomes 360, so this handler never stores 0.
                        rotatedText.rotationAngle = rotation;
                        if (rotation <= 0.0f) {
                            rotatedText.rotationAngle = rotation + 360.0f;
                        }
                        // The scale handler reads the same lastX and lastY; a scale gesture
                        // overwrites them on its own down.
                        rotatedText.lastX = motionEvent.getRawX();
                        rotatedText.lastY = motionEvent.getRawY();
                        return true;
                    }
                    return true;
                } else {
                    // The cast runs before the tag check, so a target of the wrong type fails even
                    // for tags this branch ignores.
                    CurveTextView scaledText = (CurveTextView) this.target;
                    if (view.getTag().equals("iv_scale")) {
                        int scaleAction = motionEvent.getAction();
                        // On down the layout size is captured into layoutWidth (width) and layoutHeight
                        // (height). A side under 100 is set to 101, and the pivot is then not
                        // recomputed, so the previous pivot stays in use for the following moves.
                        if (scaleAction == 0) {
                            scaledText.getX();
                            scaledText.getY();
                            scaledText.lastX = motionEvent.getRawX();
                            scaledText.lastY = motionEvent.getRawY();
                            // These hold LayoutParams values, which are negative for MATCH_PARENT
                            // (-1) and WRAP_CONTENT (-2), so such a side counts as under 100 and
                            // becomes 101. Only one side is raised per down, width before height.
                            scaledText.layoutWidth = scaledText.getLayoutParams().width;
                            scaledText.layoutHeight = scaledText.getLayoutParams().height;
                            System.out.println("@@@@@@@@@@@ scale_orgWidth " + scaledText.layoutWidth + " scale_orgHeight " + scaledText.layoutHeight);
                            if (scaledText.layoutWidth < 100) {
                                scaledText.getLayoutParams().width = 101;
                            } else if (scaledText.layoutHeight < 100) {
                                scaledText.getLayoutParams().height = 101;
                            } else {
                                motionEvent.getRawX();
                                motionEvent.getRawY();
                                // The pivot sits a quarter of the width and height in from the
                                // text's top-left corner, in screen coordinates, not at the centre
                                // used for rotation. Example: a 400 px wide text at x 100 in a
                                // parent at x 0 gives centerX 200.
                                CurveTextView.centerX = scaledText.getX() + ((View) scaledText.getParent()).getX() + (scaledText.getWidth() / 4.0f);
                                int statusBarHeightId = scaledText.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                double statusBarHeight = statusBarHeightId > 0 ? scaledText.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
                                CurveTextView.centerY = ((View) scaledText.getParent()).getY() + scaledText.getY() + statusBarHeight + (scaledText.getHeight() / 4.0f);
                            }
                        } else if (scaleAction == 1) {
                            // Up only logs; the size stays as the last move left it.
                            System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                        } else if (scaleAction == 2) {
                            // On each move the size is read again. A width above the screen width
                            // less 2 dp is set to that limit, and nothing else happens in this
                            // event. Example: a 1080 px screen at density 3 gives a 1074 px cap.
                            // Height is checked the same way against canvasLayout's layout height,
                            // but only when the width is within its cap.
                            scaledText.layoutWidth = scaledText.getLayoutParams().width;
                            scaledText.layoutHeight = scaledText.getLayoutParams().height;
                            if (scaledText.layoutWidth > scaledText.context.getResources().getDisplayMetrics().widthPixels - (scaledText.context.getResources().getDisplayMetrics().density * 2.0f)) {
                                scaledText.getLayoutParams().width = (int) (scaledText.context.getResources().getDisplayMetrics().widthPixels - (scaledText.context.getResources().getDisplayMetrics().density * 2.0f));
                            } else if (scaledText.layoutHeight > EditingImage.canvasLayout.getLayoutParams().height - (scaledText.context.getResources().getDisplayMetrics().density * 2.0f)) {
                                scaledText.getLayoutParams().height = (int) (EditingImage.canvasLayout.getLayoutParams().height - (scaledText.context.getResources().getDisplayMetrics().density * 2.0f));
                            } else {
                                scaledText.getX();
                                ((View) scaledText.getParent()).getX();
                                scaledText.getWidth();
                                int statusBarHeightId = scaledText.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                if (statusBarHeightId > 0) {
                                    scaledText.getResources().getDimensionPixelSize(statusBarHeightId);
                                }
                                scaledText.getY();
                                ((View) scaledText.getParent()).getY();
                                scaledText.getHeight();
                                // All four values are distances from the pivot. The width pair
                                // sums the same squares as the height pair, so each pair is equal,
                                // and height and width grow or shrink on the same test.
                                double lastHeightDistance = Math.sqrt(Math.pow((double) scaledText.lastX - CurveTextView.centerX, 2.0d) + Math.pow((double) scaledText.lastY - CurveTextView.centerY, 2.0d));
                                double currentHeightDistance = Math.sqrt(Math.pow((double) motionEvent.getRawX() - CurveTextView.centerX, 2.0d) + Math.pow((double) motionEvent.getRawY() - CurveTextView.centerY, 2.0d));
                                double lastWidthDistance = Math.sqrt(Math.pow((double) scaledText.lastY - CurveTextView.centerY, 2.0d) + Math.pow((double) scaledText.lastX - CurveTextView.centerX, 2.0d));
                                double currentWidthDistance = Math.sqrt(Math.pow((double) motionEvent.getRawY() - CurveTextView.centerY, 2.0d) + Math.pow((double) motionEvent.getRawX() - CurveTextView.centerX, 2.0d));
                                // minSize is 150 dp in pixels, and a side shrinks only while it is
                                // above half of that. Example at density 2: minSize is 300, so a
                                // side shrinks only while it is above 150 px. A single step can
                                // still end below that, because the delta is subtracted after the
                                // check.
                                int minSize = CurveTextView.dpToPx(150.0f, scaledText.getContext());
                                float rotationAngle = scaledText.rotationAngle;
                                // When rotationAngle is 0 or in (270, 360], a finger left of or
                                // above the pivot is ignored. False is returned and lastX/lastY
                                // are not updated, so the next move measures from the older point.
                                if ((rotationAngle == 0.0f || rotationAngle <= 360.0f && rotationAngle > 270.0f)
                                        && (motionEvent.getRawX() <= CurveTextView.centerX || motionEvent.getRawY() <= CurveTextView.centerY)) {
                                    return false;
                                }
                                // Each growth or shrink step equals the finger's movement on that
                                // axis since the last event, not the change in distance. Example:
                                // a finger moving away from the pivot from (500, 600) to (520,
                                // 610) adds 10 to the height and 20 to the width.
                                if (currentHeightDistance > lastHeightDistance) {
                                    double heightDelta = Math.abs(motionEvent.getRawY() - scaledText.lastY);
                                    System.out.println("@@@@@@@@@@@");
                                    ViewGroup.LayoutParams layoutParams = scaledText.getLayoutParams();
                                    layoutParams.height = (int) (layoutParams.height + heightDelta);
                                } else if (currentHeightDistance < lastHeightDistance && scaledText.getLayoutParams().height > minSize / 2) {
                                    System.out.println("!!!!!!!");
                                    double heightDelta = Math.abs(motionEvent.getRawY() - scaledText.lastY);
                                    ViewGroup.LayoutParams layoutParams = scaledText.getLayoutParams();
                                    layoutParams.height = (int) (layoutParams.height - heightDelta);
                                }
                                if (currentWidthDistance > lastWidthDistance) {
                                    System.out.println("^^^^^^^");
                                    double widthDelta = Math.abs(motionEvent.getRawX() - scaledText.lastX);
                                    motionEvent.getRawX();
                                    ViewGroup.LayoutParams layoutParams = scaledText.getLayoutParams();
                                    layoutParams.width = (int) (layoutParams.width + widthDelta);
                                }
                                if (currentWidthDistance < lastWidthDistance && scaledText.getLayoutParams().width > minSize / 2) {
                                    System.out.println("%%%%%%");
                                    double widthDelta = Math.abs(motionEvent.getRawX() - scaledText.lastX);
                                    motionEvent.getRawX();
                                    ViewGroup.LayoutParams layoutParams = scaledText.getLayoutParams();
                                    layoutParams.width = (int) (layoutParams.width - widthDelta);
                                }
                                // mainView's layout size is copied from the resized view, so both
                                // end up with equal LayoutParams.
                                scaledText.mainView.getLayoutParams().width = scaledText.getLayoutParams().width;
                                scaledText.mainView.getLayoutParams().height = scaledText.getLayoutParams().height;
                                // The anchor is stored only after a completed resize; moves that
                                // were capped or rejected keep the older point.
                                scaledText.lastX = motionEvent.getRawX();
                                scaledText.lastY = motionEvent.getRawY();
                                // requestLayout makes the changed LayoutParams take effect, and
                                // postInvalidate schedules a redraw.
                                scaledText.postInvalidate();
                                scaledText.requestLayout();
                            }
                        }
                    }
                    // Every CurveTextView event that reaches this point is consumed, including
                    // tags other than iv_scale and actions other than down, up and move.
                    return true;
                }
            case 3:
                // Kind 3 serves TextStickerView on the EffectsActivity screen with the same drag,
                // rotate and scale scheme as kind 2, plus delete. Its anchors are dragX and dragY
                // for dragging, and touchX and touchY for rotating and scaling.
                boolean draggableTouched = view.getTag().equals("DraggableViewGroup");
                TextStickerView sticker = (TextStickerView) this.target;
                if (draggableTouched) {
                    int stickerAction = motionEvent.getAction();
                    if (stickerAction != 0) {
                        if (stickerAction != 1) {
                            if (stickerAction != 2) {
                                return true;
                            }
                            Log.v("sample.touchlog", "sticker view action move");
                            // Clamp example with a 1000 by 800 imageContainer: x stays within -50
                            // to 950 and y within -50 to 750.
                            float offsetX = motionEvent.getRawX() - sticker.dragX;
                            float offsetY = motionEvent.getRawY() - sticker.dragY;
                            System.out.println("offsetX  +++++++++++++++++++++++++++++ " + offsetX);
                            System.out.println("offsetY  ---------------------------- " + offsetY);
                            float newX = sticker.getX() + offsetX;
                            float newY = sticker.getY() + offsetY;
                            if (newX <= -50.0f) {
                                newX = -50.0f;
                            }
                            if (newY <= -50.0f) {
                                newY = -50.0f;
                            }
                            if (newX > EffectsActivity.imageContainer.getWidth() - 50) {
                                newX = EffectsActivity.imageContainer.getWidth() - 50;
                            }
                            if (newY > EffectsActivity.imageContainer.getHeight() - 50) {
                                newY = EffectsActivity.imageContainer.getHeight() - 50;
                            }
                            sticker.setX(newX);
                            sticker.setY(newY);
                            System.out.println("sticX  +++++++++++++++++++++++++++++ " + (sticker.getX() + offsetX));
                            System.out.println("sticY  +++++++++++++++++++++++++++++ " + (sticker.getY() + offsetY));
                            // As in kind 2, the anchor follows the finger after every move,
                            // whether the move was clamped or not.
                            sticker.dragX = motionEvent.getRawX();
                            sticker.dragY = motionEvent.getRawY();
                            System.out.println("move_orgX  +++++++++++++++++++++++++++++ " + sticker.dragX);
                            System.out.println("move_orgY  ---------------------------- " + sticker.dragY);
                            return true;
                        }
                        // Up only logs.
                        Log.v("sample.touchlog", "sticker view action up");
                        return true;
                    }
                    Log.v("sample.touchlog", "sticker view action down");
                    // The anchor is stored before the selection work, so a move right after this
                    // down measures from this point.
                    sticker.dragX = motionEvent.getRawX();
                    sticker.dragY = motionEvent.getRawY();
                    // Selection on EffectsActivity: the previous textDrawer leaves edit mode,
                    // option buttons and panels are reset, and the touched sticker becomes the
                    // static EffectsActivity.textEditor. Its typeface, dialog binding, option 3
                    // tint and text size are then loaded, and toolPanel is made visible both
                    // before and after that work.
                    if (sticker.selectionListener != null) {
                        ClickHandler clickHandler = (ClickHandler) sticker.selectionListener;
                        EffectsActivity effectsActivity = (EffectsActivity) clickHandler.owner;
                        StickerView textDrawer = effectsActivity.textDrawer;
                        if (textDrawer != null) {
                            textDrawer.setInEdit(false);
                        }
                        effectsActivity.resetOptionButtons();
                        effectsActivity.hidePanels();
                        effectsActivity.resetStyleHighlights();
                        effectsActivity.toolPanel.setVisibility(View.VISIBLE);
                        TextStickerView selectedSticker = (TextStickerView) clickHandler.target;
                        EffectsActivity.textEditor = selectedSticker;
                        effectsActivity.currentTypeface = selectedSticker.getFontType();
                        effectsActivity.commentDialog.bind(EffectsActivity.textEditor);
                        ViewStyler.tint(effectsActivity, R.color.tool_selected, effectsActivity.optionButton3);
                        ViewStyler.tint(effectsActivity, R.color.tool_selected, effectsActivity.optionLabel3);
                        effectsActivity.toolPanel.setVisibility(View.VISIBLE);
                        EffectsActivity.textEditor.setControlItemsHidden(false);
                        effectsActivity.refreshEditorButtons();
                        // The text size is truncated to int for the seek bar.
                        effectsActivity.textSizeSeekBar.setProgress((int) EffectsActivity.textEditor.getTextSize());
                        effectsActivity.overlayLayout.setVisibility(View.INVISIBLE);
                    }
                    if (sticker.selectionListener != null) {
                        ClickHandler reorderHandler = (ClickHandler) sticker.selectionListener;
                        EffectsActivity reorderActivity = (EffectsActivity) reorderHandler.owner;
                        // Same move-to-end as in kind 2, on stickerLayers. A sticker that is
                        // already last leaves the list unchanged, and a sticker missing from a
                        // non-empty list makes remove(-1) throw.
                        int stickerIndex = reorderActivity.stickerLayers.indexOf((TextStickerView) reorderHandler.target);
                        if (stickerIndex != reorderActivity.stickerLayers.size() - 1) {
                            TextStickerView movedSticker = (TextStickerView) reorderActivity.stickerLayers.remove(stickerIndex);
                            ArrayList stickerList = reorderActivity.stickerLayers;
                            stickerList.add(stickerList.size(), movedSticker);
                        }
                    }
                    long stickerTouchTime = System.currentTimeMillis();
                    // Logs the milliseconds since the previous recorded down.
                    Log.d("sample.touchlog", "" + (stickerTouchTime - sticker.lastDownTime));
                    // Same 200 ms double tap test as in kind 2. A quick second down binds
                    // commentDialog to the touched sticker and shows it, and lastDownTime stays at
                    // the first tap.
                    if (stickerTouchTime - sticker.lastDownTime > 200) {
                        sticker.lastDownTime = stickerTouchTime;
                        return true;
                    } else if (sticker.selectionListener != null) {
                        ClickHandler dialogHandler = (ClickHandler) sticker.selectionListener;
                        EffectsActivity dialogActivity = (EffectsActivity) dialogHandler.owner;
                        dialogActivity.commentDialog.bind((TextStickerView) dialogHandler.target);
                        dialogActivity.commentDialog.show();
                        return true;
                    } else {
                        return true;
                    }
                } else if (view.getTag().equals("iv_rotate")) {
                    // Only moves rotate, and the pivot is recomputed on each one.
                    if (motionEvent.getAction() == 2) {
                        // The pivot is the sticker's centre in screen coordinates. The angle is
                        // kept in TextStickerView.angle and offset by 135 as in kind 2, but
                        // without the (0, 360] copy.
                        TextStickerView.centerX = sticker.getX() + ((View) sticker.getParent()).getX() + (sticker.getWidth() / 2.0f);
                        int statusBarHeightId = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                        double statusBarHeight = statusBarHeightId > 0 ? sticker.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
                        TextStickerView.centerY = sticker.getY() + ((View) sticker.getParent()).getY() + statusBarHeight + (sticker.getHeight() / 2.0f);
                        // Example: a finger 50 px left of the centre at the same height gives
                        // atan2 of 180 degrees, so the rotation is 45.
                        TextStickerView.angle = (Math.atan2(motionEvent.getRawY() - TextStickerView.centerY, motionEvent.getRawX() - TextStickerView.centerX) * 180.0d) / 3.141592653589793d;
                        Log.v("sample.touchlog", "log angle: " + TextStickerView.angle);
                        sticker.setRotation(((float) TextStickerView.angle) - 135.0f);
                        Log.v("sample.touchlog", "getRotation(): " + sticker.getRotation());
                        // These are also the scale anchor fields; a scale down overwrites them.
                        sticker.touchX = motionEvent.getRawX();
                        sticker.touchY = motionEvent.getRawY();
                        return true;
                    }
                    return true;
                } else if (view.getTag().equals("iv_scale")) {
                    int scaleAction = motionEvent.getAction();
                    // Down, handled at the end of this branch, records touchX, touchY and the
                    // quarter pivot; move resizes; up only logs.
                    if (scaleAction != 0) {
                        if (scaleAction != 1) {
                            if (scaleAction != 2) {
                                return true;
                            }
                            Log.v("sample.touchlog", "iv_scale action move");
                            sticker.getX();
                            ((View) sticker.getParent()).getX();
                            sticker.getWidth();
                            int statusBarHeightId = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                            if (statusBarHeightId > 0) {
                                sticker.getResources().getDimensionPixelSize(statusBarHeightId);
                            }
                            sticker.getY();
                            ((View) sticker.getParent()).getY();
                            sticker.getHeight();
                            // As in kind 2, the width distances use the same squares as the height
                            // distances, so both sides follow one test, and each step equals the
                            // finger's movement on that axis.
                            double lastHeightDistance = Math.sqrt(Math.pow((double) sticker.touchX - TextStickerView.centerX, 2.0d) + Math.pow((double) sticker.touchY - TextStickerView.centerY, 2.0d));
                            double currentHeightDistance = Math.sqrt(Math.pow((double) motionEvent.getRawX() - TextStickerView.centerX, 2.0d) + Math.pow((double) motionEvent.getRawY() - TextStickerView.centerY, 2.0d));
                            double lastWidthDistance = Math.sqrt(Math.pow((double) sticker.touchY - TextStickerView.centerY, 2.0d) + Math.pow((double) sticker.touchX - TextStickerView.centerX, 2.0d));
                            double currentWidthDistance = Math.sqrt(Math.pow((double) motionEvent.getRawY() - TextStickerView.centerY, 2.0d) + Math.pow((double) motionEvent.getRawX() - TextStickerView.centerX, 2.0d));
                            // minSize is 150 dp in pixels, and a side shrinks only while it is
                            // above half of that; one step can still end below it.
                            int minSize = TextStickerView.dpToPx(150.0f, sticker.getContext());
                            // Unlike kind 2, this rejection does not depend on rotation. A finger
                            // at or left of, or at or above, the pivot makes the move return false
                            // and keeps touchX and touchY, so the next move measures from the
                            // older point. No upper size cap is applied in this branch.
                            if (motionEvent.getRawX() <= TextStickerView.centerX || motionEvent.getRawY() <= TextStickerView.centerY) {
                                return false;
                            }
                            if (currentHeightDistance > lastHeightDistance) {
                                double heightDelta = Math.abs(motionEvent.getRawY() - sticker.touchY);
                                System.out.println("@@@@@@@@@@@");
                                ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
                                layoutParams.height = (int) (layoutParams.height + heightDelta);
                            } else if (currentHeightDistance < lastHeightDistance && sticker.getLayoutParams().height > minSize / 2) {
                                System.out.println("!!!!!!!");
                                double heightDelta = Math.abs(motionEvent.getRawY() - sticker.touchY);
                                ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
                                layoutParams.height = (int) (layoutParams.height - heightDelta);
                            }
                            if (currentWidthDistance > lastWidthDistance) {
                                System.out.println("^^^^^^^");
                                double widthDelta = Math.abs(motionEvent.getRawX() - sticker.touchX);
                                motionEvent.getRawX();
                                ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
                                layoutParams.width = (int) (layoutParams.width + widthDelta);
                            }
                            if (currentWidthDistance < lastWidthDistance && sticker.getLayoutParams().width > minSize / 2) {
                                System.out.println("%%%%%%");
                                double widthDelta = Math.abs(motionEvent.getRawX() - sticker.touchX);
                                motionEvent.getRawX();
                                ViewGroup.LayoutParams layoutParams = sticker.getLayoutParams();
                                layoutParams.width = (int) (layoutParams.width - widthDelta);
                            }
                            // The anchor is updated only after a resize; requestLayout then
                            // applies the changed LayoutParams.
                            sticker.touchX = motionEvent.getRawX();
                            sticker.touchY = motionEvent.getRawY();
                            sticker.postInvalidate();
                            sticker.requestLayout();
                            return true;
                        }
                        Log.v("sample.touchlog", "iv_scale action up");
                        System.out.println("%%%%%%%%%%%%%%%%%%%%%%");
                        return true;
                    }
                    Log.v("sample.touchlog", "iv_scale action down");
                    sticker.getX();
                    sticker.getY();
                    sticker.touchX = motionEvent.getRawX();
                    sticker.touchY = motionEvent.getRawY();
                    int stickerWidth = sticker.getLayoutParams().width;
                    int stickerHeight = sticker.getLayoutParams().height;
                    motionEvent.getRawX();
                    motionEvent.getRawY();
                    // The pivot sits a quarter of the width and height in from the sticker's
                    // top-left corner, in screen coordinates. Because centerX and centerY are
                    // static, a scale move reuses whatever pivot the last down or rotate move of
                    // any sticker wrote.
                    TextStickerView.centerX = sticker.getX() + ((View) sticker.getParent()).getX() + (sticker.getWidth() / 4.0f);
                    int statusBarHeightId = sticker.getResources().getIdentifier("status_bar_height", "dimen", "android");
                    double statusBarHeight = statusBarHeightId > 0 ? sticker.getResources().getDimensionPixelSize(statusBarHeightId) : 0;
                    TextStickerView.centerY = sticker.getY() + ((View) sticker.getParent()).getY() + statusBarHeight + (sticker.getHeight() / 4.0f);
                    return true;
                } else if (view.getTag().equals("iv_delete") && sticker.selectionListener != null) {
                    ClickHandler deleteHandler = (ClickHandler) sticker.selectionListener;
                    EffectsActivity deleteActivity = (EffectsActivity) deleteHandler.owner;
                    deleteActivity.hidePanels();
                    deleteActivity.resetOptionButtons();
                    EffectsActivity.imageContainer.removeView((TextStickerView) deleteHandler.target);
                    ViewStyler.tint(deleteActivity, R.color.option_normal, deleteActivity.optionButton3);
                    ViewStyler.tint(deleteActivity, R.color.option_normal, deleteActivity.optionLabel3);
                    deleteActivity.toolPanel.setVisibility(View.INVISIBLE);
                    deleteActivity.refreshEditorButtons();
                    return true;
                } else {
                    // Other tags, and iv_delete when the sticker has no selectionListener, are
                    // consumed with no action.
                    return true;
                }
        }
        // Only kinds outside 1 to 3 get here, because every case branch returns.
        return false;
    }
}
