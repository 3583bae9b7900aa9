package app.editor;

import android.view.View;

import java.util.concurrent.ExecutorService;

/**
 * Runs for the owner task: id 0 shows rightImage, id 1 hides it, and any other id hides it and
 * shuts the executor down.
 */
public final class OwnerTaskRunnable implements Runnable {

  @Override
  public final void run() {
     
     switch(this.taskId) {
     case 0:
         EditorTask task = this.owner;
         // secondArg must be a SingleThreadTaskRunnable, or this cast throws ClassCastException.
         SingleThreadTaskRunnable loader = (SingleThreadTaskRunnable)task.secondArg;
         loader.activity.rightImage.setVisibility(View.VISIBLE);
         break;  
     case 1:
         task = this.owner;
         loader = (SingleThreadTaskRunnable)task.secondArg;
         loader.activity.rightImage.setVisibility(View.GONE);
         break;     
     // The final step. After shutdown the executor accepts no new tasks, so each load needs a new
     // one.
     default:
        task = this.owner;
        loader = (SingleThreadTaskRunnable)task.secondArg;
        loader.activity.rightImage.setVisibility(View.GONE);
        ((ExecutorService)task.firstArg).shutdown();
     }
     
  }

  public final int taskId;
  public final EditorTask owner;
  
  public OwnerTaskRunnable(EditorTask owner, int id) {
     super();
     this.taskId = id;
     this.owner = owner;
  }
}
