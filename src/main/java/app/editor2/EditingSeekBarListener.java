/*
 * One listener type serves several seek bars. The mode fixed at construction picks what progress
 * drives on the editor's current text: 0 letter spacing, 1 line spacing, 2 stroke width, and 3 to
 * 5 shadow radius, x offset and y offset. Any other mode value sets the text size. Modes 3 to 5
 * write the outer or the inner shadow depending on the editor's outer toggle. Only the text-size
 * mode reacts when tracking stops.
 */
package app.editor2;

import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

public final class EditingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EditingImage editor;
    public final int mode;

    public EditingSeekBarListener(EditingImage editor, int mode) {
        this.mode = mode;
        this.editor = editor;
    }

    private void skipBarUpdateA(SeekBar seekBar) {
    }

    private void skipBarUpdateB(SeekBar seekBar) {
    }

    private void skipBarUpdateC(SeekBar seekBar) {
    }

    private void skipBarUpdateD(SeekBar seekBar) {
    }

    private void skipBarUpdateE(SeekBar seekBar) {
    }

    private void skipBarUpdateF(SeekBar seekBar) {
    }

    private void skipBarUpdateG(SeekBar seekBar) {
    }

    private void skipBarUpdateH(SeekBar seekBar) {
    }

    private void skipBarUpdateI(SeekBar seekBar) {
    }

    private void skipBarUpdateJ(SeekBar seekBar) {
    }

    private void skipBarUpdateK(SeekBar seekBar) {
    }

    private void skipBarUpdateL(SeekBar seekBar) {
    }

    private void skipBarUpdateM(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Modes 0 to 5 return inside the switch, so the text-size code below runs only for other
        // mode values. With a null current text nothing is applied to the text, though modes 0 and
        // 1 still update the editor's spacing fields.
        switch (mode) {
            case 5: {
                if (editor.currentText != null) {
                    if (editor.outerToggle.isChecked()) {
                        editor.currentText.setODy(progress);
                        return;
                    }
                    editor.currentText.setIDy(progress);
                }
                return;
            }
            case 4: {
                if (editor.currentText != null) {
                    if (editor.outerToggle.isChecked()) {
                        editor.currentText.setODx(progress);
                        return;
                    }
                    editor.currentText.setIDx(progress);
                }
                return;
            }
            case 3: {
                if (editor.currentText != null) {
                    if (editor.outerToggle.isChecked()) {
                        editor.currentText.setORadius(progress);
                        return;
                    }
                    editor.currentText.setIRadius(progress);
                }
                return;
            }
            case 2: {
                if (editor.currentText != null) {
                    editor.currentText.setStrokeWidth(progress);
                }
                return;
            }
            case 1: {
                // Progress is scaled by 0.1 and floored at 0.7; for example, 3 gives 0.3, which
                // becomes 0.7, and 15 gives 1.5. The text object itself stores the raw progress.
                float spacing = ((float) progress) * 0.1f;
                editor.lineSpacing = spacing;
                if (spacing <= 0.7f) {
                    editor.lineSpacing = 0.7f;
                }
                System.out.println("###### spacing " + editor.lineSpacing);
                CurveTextView curveText = editor.currentText;
                if (curveText != null) {
                    TextView textView = curveText.mainView;
                    if (textView != null) {
                        curveText.lineSpacing = progress;
                        // The same value is passed as both the extra pixels and the multiplier, so
                        // 1.5 adds 1.5 px and scales line height by 1.5.
                        textView.setLineSpacing(editor.lineSpacing, editor.lineSpacing);
                    }
                }

                return;
            }
            case 0: {
                // setLetterSpacing takes ems, so progress 5 gives 0.5 em. Unlike line spacing
                // there is no lower bound, and progress 0 removes extra spacing.
                editor.letterSpacing = ((float) progress) * 0.1f;
                System.out.println("###### spacing " + editor.letterSpacing);
                CurveTextView curveText = editor.currentText;
                if (curveText != null) {
                    TextView textView = curveText.mainView;
                    if (textView != null) {
                        curveText.charSpacing = progress;
                        textView.setLetterSpacing(editor.letterSpacing);
                    }
                }
                return;
            }
        }
        // textSizeValue keeps the raw progress, while the size sent to the text is at least 10;
        // for example, progress 4 stores 4 but sets size 10.
        editor.textSizeValue = progress;
        System.out.println(progress);
        if (progress < 10) {
            progress = 10;
        }

        if (editor.currentText != null) {
            editor.currentText.setTextSize(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0:
            default:
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (mode) {
            case 5:
            case 4:
            case 3:
            case 2:
            case 1:
            case 0:
                break;
            default:
                // Stopping a drag on the text-size bar writes textSizeValue back to the bar, which
                // is the last progress reported, before the floor of 10 was applied.
                seekBar.setProgress(editor.textSizeValue);
                break;
        }
    }
}
