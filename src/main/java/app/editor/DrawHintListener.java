/*
 * Shows a short toast telling the user to draw on the image whenever its view is tapped; the
 * activity serves only as the toast's context.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.HandCropActivity;

public final class DrawHintListener implements View.OnClickListener {
    public final HandCropActivity activity;

    public DrawHintListener(HandCropActivity handCropActivity) {
        this.activity = handCropActivity;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.activity, "Draw on Image ", Toast.LENGTH_SHORT).show();
    }
}
