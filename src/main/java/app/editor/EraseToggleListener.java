/*
 * Switches the erase editor's top panel between two looks on each tap. isSaved holds the toggle
 * state, and each switch swaps both the toggle icon and the panel background.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.R;

public final class EraseToggleListener implements View.OnClickListener {
    public final EraseImage editor;

    public EraseToggleListener(EraseImage editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onClick(View view) {
        EraseImage editorActivity = this.editor;
        editorActivity.backLabel.setTextColor(editorActivity.getResources().getColor(R.color.myWhite));
        // The delayed task is posted before the branch, so it runs 300 ms later in both cases.
        editorActivity.uiHandler.postDelayed(new DelayedTask(6, this), 300);
        // Going from false to true shows toggle_show with the plain top shape; going from true to
        // false shows toggle_hide with the hide shape.
        if (!editorActivity.isSaved) {
            editorActivity.isSaved = true;
            editorActivity.backButton.setImageResource(R.drawable.toggle_show);
            EraseImage.topPanel.setBackgroundResource(R.drawable.my_painting_top_shape);
            return;
        }
        editorActivity.isSaved = false;
        editorActivity.backButton.setImageResource(R.drawable.toggle_hide);
        EraseImage.topPanel.setBackgroundResource(R.drawable.my_painting_top_shape_hide);
    }
}
