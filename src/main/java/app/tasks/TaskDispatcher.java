/*
 * Runs one deferred UI action against target, chosen by kind. Kinds 25 and 28 hide an activity's
 * ad container and pass that activity to the shared entryAdTwo's show. Kind 26 toasts a failure on
 * a callback's owning activity and finishes it. Kind 27 and the default recolor editor tool
 * controls with tool_reset. A target whose type does not match its kind makes the cast in run()
 * throw ClassCastException.
 */
package app.tasks;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.CategorySelectionActivity;
import com.lanvirel.fightphotoeditor.R;

import ads.AdFlags;

import app.editor.RotateListener;
import app.editor.BackgroundsFlipListener;

import results.ProcessResultCallback;

/**
 * Runnable that performs one of several deferred actions, selected by {@code kind},
 * on the object held in {@code target}.
 */
public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run(). Any value outside 25 to 28 reaches the default branch, which
     * requires a RotateListener target.
     */
    public final int kind;
    /**
     * run() casts this without checking, and every branch then reads one of its fields, so a null
     * target fails with NullPointerException.
     */
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 25:
            // Only kind 25 sets this shared flag; it is set before the container is hidden and the
            // ad is shown.
            AdFlags.adRequested = true;
            BackgroundsActivity backgroundsActivity = (BackgroundsActivity) target;
            backgroundsActivity.adContainer.setVisibility(View.INVISIBLE);
            app.touch.AdFlowStarter.entryAdTwo.show(backgroundsActivity);
            return;
        case 26:
            ProcessResultCallback resultCallback = (ProcessResultCallback) target;
            // The toast is queued before finish() closes the same owner activity.
            Toast.makeText((BackgroundsActivity) resultCallback.owner, "Unable to remove the background of the image", Toast.LENGTH_SHORT).show();
            ((BackgroundsActivity) resultCallback.owner).finish();
            return;
        case 27:
            BackgroundsFlipListener flipListener = (BackgroundsFlipListener) target;
            // MULTIPLY blends tool_reset into the icon's existing pixels, while the label below
            // gets the plain color.
            flipListener.activity.binding.flipIcon.setColorFilter(flipListener.activity.getResources().getColor(R.color.tool_reset), PorterDuff.Mode.MULTIPLY);
            flipListener.activity.binding.flipLabel.setTextColor(flipListener.activity.getResources().getColor(R.color.tool_reset));
            return;
        case 28:
            CategorySelectionActivity categoryActivity = (CategorySelectionActivity) target;
            categoryActivity.adContainer.setVisibility(View.INVISIBLE);
            app.touch.AdFlowStarter.entryAdTwo.show(categoryActivity);
            return;
        default:
            // Only the rotate button's text is recolored here; unlike kind 27, no icon is tinted.
            RotateListener rotateListener = (RotateListener) target;
            rotateListener.activity.rotateButton.setTextColor(rotateListener.activity.getResources().getColor(R.color.tool_reset));
            return;
        }
    }
}
