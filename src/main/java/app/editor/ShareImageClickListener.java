package app.editor;

import android.view.View;

import com.lanvirel.fightphotoeditor.ShareImage22;

/**
 * Mode 0 finishes the activity and hides the exit layout. Any other mode only hides the exit
 * layout and leaves the activity open.
 */
public final class ShareImageClickListener implements View.OnClickListener {

    public final int mode;

    public final ShareImage22 activity;

    public ShareImageClickListener(ShareImage22 activity, int _mode) {
        this.mode = _mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.activity.finish();
                this.activity.exitLayout.setVisibility(View.INVISIBLE);

                break;

            default:
                this.activity.exitLayout.setVisibility(View.INVISIBLE);

        }
    }
}
