/*
 * Rotates the image in the crop view by 90 degrees on each tap and briefly marks the rotate button
 * as pressed.
 */
package app.editor;

import android.os.Handler;
import android.view.View;

import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.R;

import app.tasks.TaskDispatcher;

public final class RotateListener implements View.OnClickListener {
    public final ChooseActivity activity;

    public RotateListener(ChooseActivity chooseActivity) {

        this.activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        ChooseActivity chooseActivity = this.activity;
        chooseActivity.rotateButton.setTextColor(chooseActivity.getResources().getColor(R.color.button_text));
        // The Handler binds to the looper of the calling thread, here the UI thread that delivers
        // the click. After 300 ms it runs dispatcher task 29, which holds this listener.
        new Handler().postDelayed(new TaskDispatcher(29, this), 300L);
        chooseActivity.cropImageView.rotateImage(90);
        System.out.println("###################" + chooseActivity.currentBitmap.getWidth() + " ### &&&&&&&&& " + chooseActivity.currentBitmap.getHeight());
    }
}
