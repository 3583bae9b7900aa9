package app.editor;

import android.app.ProgressDialog;
import android.os.Handler;
import android.view.View;

import ads.AdFlags;

import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.lanvirel.fightphotoeditor.R;

public final class ProcessClickListener implements View.OnClickListener {
    public final ChooseActivity activity;

    public ProcessClickListener(ChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clears the ad flag and shows a progress dialog stored on the activity so later code can
        // dismiss it. After 500 ms it runs DelayedTask 0.
        AdFlags.adShowing = false;
        ChooseActivity activity = this.activity;
        activity.progressDialog = ProgressDialog.show(activity, "Please Wait", "Image is processing");
        activity.processButton.setTextColor(activity.getResources().getColor(R.color.tool_selected));
        activity.aspectOnButton.setTextColor(activity.getResources().getColor(R.color.tool_reset));
        activity.aspectOffButton.setTextColor(activity.getResources().getColor(R.color.tool_reset));
        new Handler().postDelayed(new DelayedTask(0, this), 500L);
    }
}
