/*
 * Applies a font picked from a list of labels. The clicked view's id selects an asset font file,
 * and the loaded Typeface is stored in the editor's selectedTypeface. When a text is being edited,
 * the font is set on that text's mainView with a style built from the editor's boldMode and the
 * text's italic flag. The clicked label then takes the selected tint, and the label highlighted
 * before it returns to the idle tint.
 */
package app.editor2;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;
import com.lanvirel.fightphotoeditor.R;

import styling.ViewStyler;

public final class FontSelectListener implements View.OnClickListener {
    public final EditingImage editor;

    public FontSelectListener(EditingImage editingImage) {
        this.editor = editingImage;
    }

    @Override
    public void onClick(View view) {
        // The switch reads plain view ids 0 through 31, so the font labels must carry exactly
        // these ids in this order. An id outside that range matches no case and leaves
        // selectedTypeface as it was, and the text below is then restyled with that earlier
        // typeface.
        switch (view.getId()) {
            case 0:
                // Each click loads a new Typeface from this path under the app's assets folder. A
                // missing file makes createFromAsset throw, which ends the click before any text
                // is touched.
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/arialbd.ttf");
                break;
            case 1:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Narrow_Light.otf");
                break;
            case 2:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Black.otf");
                break;
            case 3:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Narrow_Heavy.otf");
                break;
            case 4:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Ageta_Chubby_Italic.otf");
                break;
            case 5:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Narrow_Regular.otf");
                break;
            case 6:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Thin.otf");
                break;
            case 7:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_Wide_Regular.otf");
                break;
            case 8:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XNarrow_Demi.otf");
                break;
            case 9:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XNarrow_Heavy.otf");
                break;
            case 10:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XNarrow_Light.otf");
                break;
            case 11:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XNarrow_Thin.otf");
                break;
            case 12:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XWide_Light.otf");
                break;
            case 13:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XXNarrow_Demi.otf");
                break;
            case 14:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Aspira_XXNarrow_Light.otf");
                break;
            case 15:
                // Asset paths are matched exactly, so the upper and lower case in these file names
                // has to match the packaged files.
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/VINERITC.TTF");
                break;
            case 16:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/SCRIPTBL.TTF");
                break;
            case 17:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/rage.TTF");
                break;
            case 18:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/PROXIMANOVA_LIGHT_WEBFONT.TTF");
                break;
            case 19:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/NIAGENG.TTF");
                break;
            case 20:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/BACK_TO_BLACK_DEMO_REGULAR.TTF");
                break;
            case 21:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/bernhc.TTF");
                break;
            case 22:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/BOD_BI.TTF");
                break;
            case 23:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/CalendaryHands_PERSONAL_USE_ONLY.ttf");
                break;
            case 24:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/campfire.ttf");
                break;
            case 25:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/MAIAN.TTF");
                break;
            case 26:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/dancingScript_Regular.otf");
                break;
            case 27:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/DISTRO.ttf");
                break;
            case 28:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/magnet.TTF");
                break;
            case 29:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/drumm3d.ttf");
                break;
            case 30:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/Lato_Thin_1.ttf");
                break;
            case 31:
                this.editor.selectedTypeface = Typeface.createFromAsset(this.editor.getAssets(), "fonts/SNAP.TTF");
                break;
        }
        // With no text selected, the chosen typeface is still kept in selectedTypeface, but the
        // label highlight does not move.
        if (this.editor.currentText != null) {
            // The style argument uses the Typeface constants. boldMode 1 with italic gives 3
            // (BOLD_ITALIC), boldMode 1 alone gives 1 (BOLD), italic alone gives 2 (ITALIC), and
            // anything else gives 0 (NORMAL).
            if (this.editor.boldMode == 1) {
                if (this.editor.currentText.getItalic()) {
                    CurveTextView curveText = this.editor.currentText;
                    Typeface typeface = this.editor.selectedTypeface;
                    curveText.mainView.setTypeface(typeface, 3);
                    // The typeface field keeps the unstyled font as passed in, while the bold and
                    // italic style exists only in the call on mainView.
                    curveText.typeface = typeface;
                } else {
                    CurveTextView curveText = this.editor.currentText;
                    Typeface typeface = this.editor.selectedTypeface;
                    curveText.mainView.setTypeface(typeface, 1);
                    curveText.typeface = typeface;
                }
            } else if (this.editor.currentText.getItalic()) {
                CurveTextView curveText = this.editor.currentText;
                Typeface typeface = this.editor.selectedTypeface;
                curveText.mainView.setTypeface(typeface, 2);
                curveText.typeface = typeface;
            } else {
                CurveTextView curveText = this.editor.currentText;
                Typeface typeface = this.editor.selectedTypeface;
                curveText.mainView.setTypeface(typeface, 0);
                curveText.typeface = typeface;
            }
            // The previous label is set back to the idle tint before the new one is tinted, so
            // after each click with a text only the clicked label among these shows as selected.
            // On the first such click there is no previous label to reset.
            if (this.editor.selectedFontLabel != null) {
                ViewStyler.tint(this.editor, R.color.font_label_idle, this.editor.selectedFontLabel);
            }
            // The clicked view must be a TextView, because any other view type makes this cast
            // throw ClassCastException.
            this.editor.selectedFontLabel = (TextView) view;
            ViewStyler.tint(this.editor, R.color.tool_selected, this.editor.selectedFontLabel);
            // The label view itself, not the font path, is handed to the text through setFontVal.
            this.editor.currentText.setFontVal(this.editor.selectedFontLabel);
        }
    }
}
