/*
 * Click handler that opens the developer's store page with a VIEW intent when online, or shows a
 * toast when offline. It first checks the top running task and does nothing if that task's top
 * activity belongs to another package. If the check throws, the handler carries on. rootLayout is
 * hidden before the network check, so it is hidden in both cases.
 */
package app.editor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lanvirel.fightphotoeditor.SecondActivity;

import java.util.List;

public final class RateClickListener implements View.OnClickListener {
    public final SecondActivity activity;

    public RateClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SecondActivity activity = this.activity;
        try {
            ActivityManager activityManager = (ActivityManager) activity.getSystemService("activity");
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
            // An empty task list skips the package check.
            if (!runningTasks.isEmpty()) {
                ComponentName componentName = runningTasks.get(0).topActivity;
                if (!componentName.getPackageName().equals(activity.getPackageName())) {
                    return;
                }
            }
        } catch (Exception ignored) {
        }
        activity.rootLayout.setVisibility(View.INVISIBLE);
        if (activity.isNetworkConnected()) {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
            return;
        }
        Toast.makeText(activity, "Please Connect To Internet", Toast.LENGTH_SHORT).show();
    }
}
