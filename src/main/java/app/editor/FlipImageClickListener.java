/*
 * Click handler for the flip tool. It recolours the tool buttons, schedules a delayed task, and
 * then switches the shown image between its flipped and unflipped forms. editor.flipFlag records
 * which form comes next, and the editor's sourceBitmap is kept in the same orientation as the
 * displayed image.
 */
package app.editor;

import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;

public final class FlipImageClickListener implements View.OnClickListener {

    public final ImageEditor editor;

    public FlipImageClickListener(ImageEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View v) {
        editor.bottomPanel.setVisibility(View.INVISIBLE);
        editor.colorButton.setColorFilter(editor.getResources().getColor(R.color.tool_reset));
        editor.saveLabel.setTextColor(editor.getResources().getColor(R.color.tool_reset));
        editor.flipIconButton.setColorFilter(editor.getResources().getColor(R.color.tool_pressed));
        editor.shareLabel.setTextColor(editor.getResources().getColor(R.color.tool_pressed));
        // The Handler is created on the click's thread, and the task is posted before the drawable
        // check, so it runs after 300 ms even when there is no image to flip.
        new Handler().postDelayed(new DelayedTask(8, this), 300L);
        // With no image shown, only the recolouring and the delayed task take effect, and flipFlag
        // stays the same.
        if (editor.mainImageView.getDrawable() == null) {
            return;
        }

        // When flipFlag is true, the flag is cleared and the flipped images are shown.
        // refreshFilteredImage runs before filteredBitmap is read, so the flip uses the current
        // filter result.
        if (editor.flipFlag) {
            editor.flipFlag = Boolean.FALSE;
            editor.refreshFilteredImage();
            editor.sourceBitmap = editor.flipHorizontal(editor.originalBitmap, 2);
            editor.mainImageView.setImageBitmap(editor.flipHorizontal(editor.filteredBitmap, 2));
            editor.flipIconButton.setImageResource(R.drawable.flip_icon_on);
        } else {
            // When flipFlag is false, the flag is set and the unflipped original and filtered
            // bitmaps are restored. Two clicks therefore return the image to its starting
            // orientation.
            editor.flipFlag = Boolean.TRUE;
            editor.refreshFilteredImage();
            editor.sourceBitmap = editor.originalBitmap;
            editor.mainImageView.setImageBitmap(editor.filteredBitmap);
            editor.flipIconButton.setImageResource(R.drawable.flip_icon_off);
        }
        System.out.println("######## flip " + editor.flipFlag);
    }
}
