/*
 * Changes the right image on the activity reached through the owner's source, chosen by taskId. Id
 * 0 shows the image and id 1 hides it. Any other id hides it and shuts down the ExecutorService
 * held as the owner's payload.
 */
package app.editor;

import android.view.View;

import java.util.concurrent.ExecutorService;

public final class PrivacyIconTask implements Runnable {

  @Override
  public final void run() {
     
     switch(this.taskId) {
     case 0:
         EditorTask task = this.owner;
         // source must be a SecondActivityDelayedTask, or this cast throws ClassCastException.
         SecondActivityDelayedTask delayedTask = (SecondActivityDelayedTask)task.source;
         delayedTask.activity.rightImage.setVisibility(View.VISIBLE);
         break;  
     case 1:
         task = this.owner;
         delayedTask = (SecondActivityDelayedTask)task.source;
         delayedTask.activity.rightImage.setVisibility(View.GONE);
         break;     
     default:
        // Only this default case needs the owner's payload to be an ExecutorService; a payload of
        // another type throws ClassCastException.
        task = this.owner;
        delayedTask = (SecondActivityDelayedTask)task.source;
        delayedTask.activity.rightImage.setVisibility(View.GONE);
        ((ExecutorService)task.payload).shutdown();
     }
     
  }

  public final int taskId;
  public final EditorTask owner;
  
  public PrivacyIconTask(EditorTask owner, int id) {
     super();
     this.taskId = id;
     this.owner = owner;
  }
}
