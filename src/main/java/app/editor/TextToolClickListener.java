/*
 * Toggles the shadow panel for text. A tap while the panel is open closes every panel and clears
 * the style highlights. Otherwise it clears them, highlights this tool and shows the panel only if
 * a text editor exists; if not, it warns with a toast instead.
 */
package app.editor;

import android.view.View;
import android.widget.Toast;

import styling.ViewStyler;
import com.lanvirel.fightphotoeditor.EffectsActivity;
import com.lanvirel.fightphotoeditor.R;

/**
 * Toggles the shadow adjustment panel for editing text effects.
 */
public final class TextToolClickListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public TextToolClickListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EffectsActivity activity = this.activity;

        // Toggle shadow options
        if (activity.shadowPanel.getVisibility() == View.VISIBLE) {
            activity.hidePanels();
            activity.resetStyleHighlights();
            return;
        }

        // Other panels and highlights are cleared before the shadow panel opens, so only one panel
        // shows at a time.
        activity.hidePanels();
        activity.resetStyleHighlights();

        // Highlight the text tool
        ViewStyler.tint(activity, R.color.tool_selected, activity.toolButton5);
        // The highlight stays even when no text exists and the warning below is shown.
        ViewStyler.tint(activity, R.color.tool_selected, activity.styleLabel4);

        // If no text exists, show warning
        if (EffectsActivity.textEditor == null) {
            Toast.makeText(activity.getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show shadow panel
        activity.shadowPanel.setVisibility(View.VISIBLE);
    }
}
