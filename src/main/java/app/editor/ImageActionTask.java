/*
 * Runnable that finishes one of three editor actions, chosen by the action code given at
 * construction. Code 0 saves the source bitmap and opens the eraser screen for a result. Code 1
 * renders the image view into a new bitmap, saves it and opens the share screen. Any other code
 * hides the ad container and shows the entry ad. Codes 0 and 1 dismiss editor.progressDialog and
 * reset their tool colors whether or not a screen was opened.
 */
package app.editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.touch.AdFlowStarter;

import com.lanvirel.fightphotoeditor.EraseImage;
import com.lanvirel.fightphotoeditor.ImageEditor;
import com.lanvirel.fightphotoeditor.R;
import com.lanvirel.fightphotoeditor.ShareImage22;

public final class ImageActionTask implements Runnable {
    public final ImageEditor editor;
    public final int action;


    public ImageActionTask(ImageEditor editor, int action) {
        this.action = action;
        this.editor = editor;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ImageEditor editor = this.editor;
                String path = ImageEditor.saveTempImage(editor, editor.sourceBitmap);
                // No screen is launched while the app is in the background, but the dialog below
                // is still dismissed.
                if (!editor.isAppInBackground(editor)) {
                    Intent intent = new Intent(editor, EraseImage.class);
                    intent.putExtra("image_Uri", path.toString());
                    // Request code 3 identifies this result when the eraser screen returns.
                    editor.startActivityForResult(intent, 3);
                }
                editor.progressDialog.dismiss();
                editor.eraseButton.setColorFilter(editor.getResources().getColor(R.color.tool_reset));
                editor.eraseLabel.setTextColor(editor.getResources().getColor(R.color.tool_reset));
                break;
            case 1:
                ImageEditor editor2 = this.editor;
                View imageView = editor2.findViewById(R.id.imageViewLx);
                imageView.setDrawingCacheEnabled(true);
                // The cache bitmap is copied before the cache is disabled. Only its width and
                // height are used, to size the ARGB_8888 bitmap that the view is then drawn into.
                Bitmap cached = Bitmap.createBitmap(imageView.getDrawingCache());
                imageView.setDrawingCacheEnabled(false);
                Bitmap snapshot = Bitmap.createBitmap(cached.getWidth(), cached.getHeight(), Bitmap.Config.ARGB_8888);
                imageView.draw(new Canvas(snapshot));
                String savedPath = ImageEditor.saveTempImage(editor2, snapshot);
                // As with code 0, the share screen is skipped in the background, while the temp
                // image stays saved.
                if (!editor2.isAppInBackground(editor2)) {
                    Intent intent2 = new Intent(editor2, ShareImage22.class);
                    intent2.putExtra("imageToShare-uri", savedPath);
                    editor2.startActivity(intent2);
                }
                editor2.progressDialog.dismiss();
                editor2.colorIconButton.setColorFilter(editor2.getResources().getColor(R.color.tool_reset));
                editor2.colorLabel.setTextColor(editor2.getResources().getColor(R.color.tool_reset));
                break;
            default:
                ImageEditor editor3 = this.editor;
                editor3.adContainer.setVisibility(View.INVISIBLE);
                AdFlowStarter.entryAdOne.show(editor3);
                break;
        }
    }
}
