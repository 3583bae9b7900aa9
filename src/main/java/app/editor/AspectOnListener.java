/*
 * Locks the host's crop view to a fixed aspect ratio and recolours the aspect buttons the other
 * way round, so the "on" button takes the highlight colour and the "off" button goes white.
 */
package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.R;

public final class AspectOnListener implements View.OnClickListener {
    public final ChooseActivity activity;

    public AspectOnListener(ChooseActivity chooseActivity) {

        this.activity = chooseActivity;
    }

    @Override
    public void onClick(View view) {
        ChooseActivity chooseActivity = this.activity;
        chooseActivity.cropImageView.setFixedAspectRatio(true);
        chooseActivity.aspectOnButton.setTextColor(chooseActivity.getResources().getColor(R.color.button_text));
        chooseActivity.aspectOffButton.setTextColor(chooseActivity.getResources().getColor(R.color.white));
    }
}
