package app.editor;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.consent.BackgroundExecutor;
import app.consent.ConsentComponents;
import app.consent.ConsentInfo;
import app.consent.FormLoader;
import app.consent.LazyProvider;
import app.consent.LoadedForm;
import app.consent.MainThread;
import app.dispatch.DismissNotifier;
import app.params.RequestParameters;
import app.relay.ListenerRelay;
import app.requests.AdCallback;
import app.requests.RequestTask;
import app.tasks.TaskDispatcher;

import com.lanvirel.fightphotoeditor.SecondActivity;

/**
 * Shows the stored consent form when it can. Otherwise it posts a DismissNotifier code to a no-op
 * listener and may send one retry request for consent info.
 */
public final class ConsentRequestClickListener implements View.OnClickListener {
    public final SecondActivity activity;

    public ConsentRequestClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SecondActivity activity = this.activity;
        if (activity.isNetworkConnected()) {
            NoOpConsentCallback noOpConsentCallback = new NoOpConsentCallback();
            FormLoader formLoader = (FormLoader) ((LazyProvider) ConsentComponents.from(activity).formLoaderProvider).get();
            formLoader.getClass();
            MainThread.check();
            ConsentInfo consentInfo = (ConsentInfo) ((LazyProvider) ConsentComponents.from(activity).consentInfoProvider).get();
            // Code 1: no consent info is available.
            if (consentInfo == null) {
                MainThread.handler.post(new DismissNotifier(noOpConsentCallback, 1));
            } else {
                // Entered when a form is stored or the status is 2. Status 2 takes precedence and
                // posts code 3 even if a form exists.
                if (consentInfo.formStore.current.get() != null || consentInfo.getRequirementStatus() == 2) {
                    if (consentInfo.getRequirementStatus() == 2) {
                        MainThread.handler.post(new DismissNotifier(noOpConsentCallback, 3));
                        return;
                    }
                    LoadedForm form = (LoadedForm) formLoader.loadedForm.get();
                    // Code 4: no loaded form. Otherwise the form is shown first, then
                    // TaskDispatcher 17 is queued on the loader's executor.
                    if (form == null) {
                        MainThread.handler.post(new DismissNotifier(noOpConsentCallback, 4));
                        return;
                    } else {
                        form.show(activity, noOpConsentCallback);
                        formLoader.executor.execute(new TaskDispatcher(17, formLoader));
                        return;
                    }
                }
                // Code 2 is always posted before a retry is considered.
                MainThread.handler.post(new DismissNotifier(noOpConsentCallback, 2));
                // A retry is sent only if an update was already called and no retry is running.
                // The flag is read under the lock and set before the request is queued.
                if (consentInfo.isUpdateCalled()) {
                    boolean retryInProgress;
                    synchronized (consentInfo.lock) {
                        retryInProgress = consentInfo.retryInProgress;
                    }
                    if (!retryInProgress) {
                        consentInfo.setRetryInProgress(true);
                        RequestParameters parameters = consentInfo.lastParameters;
                        AdCallback adCallback = new AdCallback(12, consentInfo);
                        ListenerRelay listenerRelay = new ListenerRelay(14, consentInfo);
                        ConsentComponents components = consentInfo.components;
                        components.getClass();
                        ((BackgroundExecutor) components.executor).execute(new RequestTask(components, activity, parameters, adCallback, listenerRelay, 5, false));
                        return;
                    }
                }
                // Reached only when no retry was started. The log states both conditions.
                Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + consentInfo.isUpdateCalled() + ", retryRequestIsInProgress=" + consentInfo.isRetryInProgress());
            }
        } else {
            // Offline: nothing is loaded or shown except this message.
            Toast.makeText(activity, "Please connect to the Internet", Toast.LENGTH_SHORT).show();
        }
    }
}
