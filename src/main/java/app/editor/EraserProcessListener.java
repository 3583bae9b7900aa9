/*
 * Starts saving the erased image: on click it disables processIcon against repeat taps, shows a
 * progress dialog, copies eraseView's bitmap into cropBitmap and runs EditorTask id 5 on a new
 * single-thread executor. That task writes the file, shuts the executor down and finishes the
 * screen.
 */
package app.editor;

import android.app.ProgressDialog;
import android.view.View;

import com.lanvirel.fightphotoeditor.ImageEraser;
import com.lanvirel.fightphotoeditor.R;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class EraserProcessListener implements View.OnClickListener {
	public final ImageEraser eraser;

	public EraserProcessListener(ImageEraser imageEraser) {
		this.eraser = imageEraser;
	}

	@Override
	public void onClick(View view) {
		ImageEraser imageEraser = this.eraser;
		imageEraser.binding.processIcon.setClickable(false);
		imageEraser.progressDialog = ProgressDialog.show(imageEraser, "Please Wait", "Image is processing");
		imageEraser.binding.processIcon.setColorFilter(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.binding.processLabel.setTextColor(imageEraser.getResources().getColor(R.color.selectedcolor));
		imageEraser.cropBitmap = imageEraser.eraseView.getBitmap();
		Executor executor = Executors.newSingleThreadExecutor();
		// The executor is passed as the payload so that the task can shut down its own thread when
		// it is done.
		executor.execute(new EditorTask(this, 5, executor));
	}
}
