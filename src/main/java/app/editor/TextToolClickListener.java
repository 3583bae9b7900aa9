package app.editor;

import android.view.View;
import android.widget.Toast;

import styling.ViewStyler;
import com.lanvirel.fightphotoeditor.EffectsActivity;

/**
 * Toggles the shadow adjustment panel for editing text effects.
 */
public final class TextToolClickListener implements View.OnClickListener {
    public final EffectsActivity activity;

    public TextToolClickListener(EffectsActivity activity) {
        this.activity = activity;
    }

    /**
     * A second tap while the shadow panel is open just closes it.
     */
    @Override
    public void onClick(View v) {
        EffectsActivity act = this.activity;

        // Toggle shadow options
        if (act.shadowPanel.getVisibility() == View.VISIBLE) {
            act.hidePanels();
            act.resetStyleHighlights();
            return;
        }

        act.hidePanels();
        act.resetStyleHighlights();

        // Highlight the text tool
        ViewStyler.tint(act, 2131034923, act.toolButton5);
        ViewStyler.tint(act, 2131034923, act.styleLabel4);

        // If no text exists, show warning
        if (EffectsActivity.textEditor == null) {
            Toast.makeText(act.getApplicationContext(), "Please add Text", Toast.LENGTH_SHORT).show();
            return;
        }

        // Show shadow panel
        act.shadowPanel.setVisibility(View.VISIBLE);
    }
}
