/*
 * Starts SecondActivity from the share screen, then finishes the share screen.
 */
package app.editor;

import android.content.Intent;
import android.view.View;

import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.SecondActivity;
import com.lanvirel.fightphotoeditor.ShareImage22;

/** Opens SecondActivity and finishes this screen */
public final class OpenSecondActivityClickListener implements View.OnClickListener {
    public final ShareImage22 activity;

    public OpenSecondActivityClickListener(ShareImage22 activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ShareImage22 shareActivity = activity;
        Intent intent = new Intent(shareActivity, SecondActivity.class);
        // CLEAR_TOP removes activities above an existing SecondActivity in its task instead of
        // stacking another copy, and NEW_TASK starts it in its own task.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        shareActivity.startActivity(intent);
        // Finishing after starting the next activity removes the share screen, so Back does not
        // return to it.
        shareActivity.finish();
        EffectsActivity ea = MainApplication.effectsActivity;
    }
}
