/*
 * Fills the current text with a drawable texture chosen by the tapped tile's tag. It dims that
 * tile's container to mark it as selected and restores full opacity on the tile chosen before. The
 * editor's selectedTexture is the shared mark that the panel listeners reset.
 */
package app.editor2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvirel.fightphotoeditor.CurveTextClasses.EditingImage;

import androidx.core.content.ContextCompat;

public final class TextureSelectListener implements View.OnClickListener {

    public final EditingImage editor;

    public final LinearLayout container;

    public TextureSelectListener(EditingImage editor, LinearLayout container) {
        this.editor = editor;
        this.container = container;
    }

    @Override
    public void onClick(View view) {
        EditingImage editor = this.editor;
        if (editor.currentText == null) {
            return;
        }
        // The drawable name is "g" followed by the tag; for example, tag 7 looks up g7.
        // getIdentifier returns 0 when no such drawable exists.
        int textureId = editor.getResources().getIdentifier("g" + view.getTag(), "drawable", editor.getPackageName());
        System.out.println("@@@@@@@@@@@@ viewTag " + view.getTag());
        // Tag 51 swaps in the fake_luxury_tiled drawable in place of g51.
        if (view.getTag().toString().equals("51")) {
            textureId = editor.getResources().getIdentifier("fake_luxury_tiled", "drawable", editor.getPackageName());
        }
        Drawable drawable = ContextCompat.getDrawable(editor, textureId);
        editor.currentText.setForegroundTexture(drawable);
        View previousTexture = editor.selectedTexture;
        if (previousTexture != null) {
            previousTexture.setAlpha(1.0f);
        }
        editor.selectedTexture = this.container;
        this.container.setAlpha(0.3f);
    }
}
