/*
 * Seek bar handler for the text sticker, set up in one of two modes. Mode 0 sets the text size,
 * and any other mode sets the shadow offset. Each value is stored on the activity and then applied
 * to the static text editor. When no text editor exists, moving the bar changes nothing on the
 * activity.
 */
package app.editor;

import android.widget.SeekBar;

import com.lanvirel.fightphotoeditor.EffectsActivity;

public final class EffectsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final int mode;

    public final EffectsActivity activity;

    public EffectsSeekBarListener(EffectsActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch(this.mode) {
            case 0 :
                // The stored size is updated only while a text editor exists, so with none the bar
                // moves but defaultTextSize keeps its old value.
                if (EffectsActivity.textEditor != null) {
                    this.activity.defaultTextSize = progress;
                    StringBuilder builder = new StringBuilder();
                    builder.append(progress);
                    // Logs the raw progress value to standard output.
                    System.out.println(builder.toString());
                    EffectsActivity.textEditor.setTextSize(this.activity.defaultTextSize);
                }
                break;

            default:
                if (EffectsActivity.textEditor != null) {
                    this.activity.shadowOffset = progress;
                    StringBuilder builder = new StringBuilder();
                    builder.append(progress);
                    System.out.println(builder.toString());
                    // The editor's current shadow colour is read back and re-applied with the new
                    // offset, so moving the bar changes only the offset and keeps the colour.
                    this.activity.selectedColor = EffectsActivity.textEditor.getShadowColor();
                    EffectsActivity.textEditor.applyShadow(this.activity.selectedColor, this.activity.shadowOffset);
                }
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start needs no handling in either mode.
        switch (this.mode) {
            case  0:

                break;

            default:

        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch(this.mode) {
            case 0 :
                if (EffectsActivity.textEditor != null) {
                    // When the drag ends, the bar is set back to the stored size. This matches the
                    // last progress unless no editor existed while the value changed.
                    seekBar.setProgress(this.activity.defaultTextSize);
                }
                break;

            default:

        }
    }

}
