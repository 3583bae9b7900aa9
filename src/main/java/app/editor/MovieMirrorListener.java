/*
 * Mirrors the movie effect photo and its erase layer when the flip button is tapped. Every tap
 * hides the tool panel, grays the flip button and posts DelayedTask code 14 for 300 ms later. The
 * flip and the icon swap happen only when photoImage has a drawable.
 */
package app.editor;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.MovieEffectActivity;
import com.lanvirel.fightphotoeditor.R;

public final class MovieMirrorListener implements View.OnClickListener {
    public final MovieEffectActivity activity;

    public MovieMirrorListener(MovieEffectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MovieEffectActivity activity = this.activity;
        activity.applyIconTint();

        activity.toolPanel.setVisibility(View.INVISIBLE);
        activity.binding.flipIcon.setColorFilter(activity.getResources().getColor(R.color.grayColor), PorterDuff.Mode.MULTIPLY);
        activity.binding.flipLabel.setTextColor(activity.getResources().getColor(R.color.grayColor));
        // The Handler is created on the click thread, so the task runs on that thread after the
        // delay.
        new Handler().postDelayed(new DelayedTask(14, this), 300L);
        if (activity.binding.photoImage.getDrawable() != null) {

            // flipFlag follows the icon state, and each tap inverts it.
            if (activity.flipFlag) {
                activity.flipFlag = Boolean.FALSE;
                activity.binding.flipIcon.setImageResource(R.drawable.flip_hor);
            } else {
                activity.flipFlag = Boolean.TRUE;
                activity.binding.flipIcon.setImageResource(R.drawable.flip_hor_clicked);
            }

            // Both bitmaps use the same flip mode so the erase layer stays in step with the work
            // bitmap; the erase layer is the one that gets displayed.
            activity.workBitmap = activity.flipBitmap(activity.workBitmap, activity.flipHorizontal);
            activity.eraseBitmap = activity.flipBitmap(activity.eraseBitmap, activity.flipHorizontal);

            Bitmap currentBitmap = activity.eraseBitmap;
            activity.binding.photoImage.setImageBitmap(currentBitmap);
        }
    }
}
