/*
 * Flips the photo and its erase layer on the backgrounds screen when the flip button is tapped.
 * Every tap hides the toolbar, grays the flip button and posts TaskDispatcher code 27 for 300 ms
 * later. The flip itself happens only while an image is showing.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.R;

import app.tasks.TaskDispatcher;

public final class BackgroundsFlipListener implements View.OnClickListener {
    public final BackgroundsActivity activity;

    public BackgroundsFlipListener(BackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BackgroundsActivity activity = this.activity;
        activity.applyTextColors();

        activity.toolbarLayout.setVisibility(View.INVISIBLE);
        activity.binding.flipIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor), PorterDuff.Mode.MULTIPLY);
        activity.binding.flipLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        // new Handler() binds to the looper of the click thread, so the task runs on the UI thread
        // 300 ms after the tap.
        new Handler().postDelayed(new TaskDispatcher(27, this), 300L);
        // With no drawable, the flag, the icon and both bitmaps stay as they were.
        if (activity.binding.photoImage.getDrawable() != null) {

            // flipFlag follows the icon state, and each tap inverts it.
            if (activity.flipFlag) {
                activity.flipFlag = false;
                activity.binding.flipIcon.setImageResource(R.drawable.flip_hor);
            } else {
                activity.flipFlag = Boolean.TRUE;
                activity.binding.flipIcon.setImageResource(R.drawable.flip_hor_clicked);
            }

            // Both bitmaps are flipped with the same mode so the erase layer stays aligned with
            // the photo; eraseBitmap is the one put on screen.
            activity.photoBitmap = activity.flipBitmap(activity.photoBitmap, activity.flipHorizontalMode);
            activity.eraseBitmap = activity.flipBitmap(activity.eraseBitmap, activity.flipHorizontalMode);

            Bitmap currentBitmap = activity.eraseBitmap;
            activity.binding.photoImage.setImageBitmap(currentBitmap);
        }
    }
}
