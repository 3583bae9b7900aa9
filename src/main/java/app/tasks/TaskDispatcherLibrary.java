package app.tasks;

import O.O_2;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.lanvirel.fightphotoeditor.BackgroundsActivity;
import com.lanvirel.fightphotoeditor.CategorySelectionActivity;
import com.lanvirel.fightphotoeditor.ChooseActivity;
import com.google.android.gms.internal.ads.gv;
import com.google.android.material.textfield.TextInputLayout;

import d0.E_2;

import d3.M_2;

import app.ads.AdFlags;

import h3.H6;
import h3.M7;
import h3.N7;
import h3.Q4;
import h3.j5;
import h3.l0_2;
import h3.l5;
import h3.m0_2;
import h3.o4_2;
import h3.y7;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.RandomAccess;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.touch.i1_2;
import app.touch.s0_2;

import app.editor.RotateListener;
import app.editor.BackgroundsFlipListener;

import I0.j_2;
import I0.k_2;
import I0.m_2;
import I0.n_2;

/**
 * The cases that the decompiler merged into TaskDispatcher from library code (WorkManager,
 * Material, AppCompat, data binding, ads and ML Kit internals). Nothing in the app posts them, so
 * this file stays out of the build (README).
 */
final class TaskDispatcherLibrary implements Runnable {
    public final int kind;
    public final Object target;

    TaskDispatcherLibrary(y7 sample) {
        kind = 19;
        l5 event = l5.UNKNOWN_EVENT;
        target = sample;
    }

    TaskDispatcherLibrary(O2.i_2 client, J1.a_2 payload) {
        kind = 5;
        target = payload;
    }

    TaskDispatcherLibrary(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            Worker worker = (Worker) target;
            // Throwable is caught so that any error thrown by doWork still completes worker.m.
            try {
                m_2 result = worker.doWork();
                worker.m.j(result);
            } catch (Throwable error) {
                worker.m.k(error);
            }
            return;
        }
        case 1: {
            TextInputLayout textInputLayout = (TextInputLayout) target;
            View endIconView = textInputLayout.j.n;
            endIconView.performClick();
            endIconView.jumpDrawablesToCurrentState();
            return;
        }
        case 2: {
            O2.l_2 client = (O2.l_2) target;
            client.e();
            return;
        }
        case 3: {
            H0.j_2 holder = (H0.j_2) target;
            N2.c_2 client = ((O2.l_2) holder.i).i;
            client.e(client.getClass().getName().concat(" disconnecting because it was signed out."));
            return;
        }
        case 4: {
            O2.v_2 client = (O2.v_2) target;
            client.o.b(new M2.b_2(4));
            return;
        }
        case 5: {
            throw null;
        }
        case 6: {
            U.g_2 scroller = (U.g_2) target;
            if (scroller.v) {
                boolean needsStart = scroller.t;
                U.a_2 state = scroller.h;
                if (needsStart) {
                    scroller.t = false;
                    // Starting sets e and f to the same timestamp and clears g. Setting f here
                    // keeps the check below from throwing on the first frame.
                    long startTime = state.e = AnimationUtils.currentAnimationTimeMillis();
                    state.g = -1L;
                    state.f = startTime;
                    state.h = 0.5f;
                }
                // A positive g marks a stop time. Once i milliseconds have passed after g, the
                // loop ends. A g of -1, set on start, never ends it here.
                if (state.g > 0L && AnimationUtils.currentAnimationTimeMillis() > state.g + state.i) {
                    scroller.v = false;
                    return;
                } else if (!scroller.h()) {
                    scroller.v = false;
                    return;
                } else {
                    View view = scroller.j;
                    if (scroller.u) {
                        scroller.u = false;
                        long now = SystemClock.uptimeMillis();
                        // Cancel any touch gesture in progress before scrolling.
                        MotionEvent cancelEvent = MotionEvent.obtain(now, now, 3, 0.0f, 0.0f, 0);
                        view.onTouchEvent(cancelEvent);
                        cancelEvent.recycle();
                    }
                    // An f of 0 means the start branch never ran, so there is no previous frame to
                    // measure elapsed time from.
                    if (state.f == 0L) {
                        throw new RuntimeException("Cannot compute scroll delta before calling start()");
                    }
                    long currentTime = AnimationUtils.currentAnimationTimeMillis();
                    float value = state.a(currentTime);
                    // f advances to the current time each frame, so every delta covers only the
                    // time since the previous frame.
                    long elapsed = currentTime - state.f;
                    state.f = currentTime;
                    // The factor 4v − 4v² is 0 at v = 0 and v = 1 and peaks at 1.0 when v = 0.5.
                    // With elapsed = 16 ms, v = 0.5 and state.d = 2, delta = 16 × 1.0 × 2 = 32
                    // pixels. The cast truncates toward zero.
                    int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * state.d);
                    scroller.x.scrollListBy(delta);
                    WeakHashMap viewMap = O_2.a;
                    // Reposts itself for the next animation frame, so scrolling continues until a
                    // later run clears scroller.v through one of the two exits above.
                    view.postOnAnimation(this);
                    return;
                }
            }
            return;
        }
        case 7: {
            ConstraintTrackingWorker trackingWorker = (ConstraintTrackingWorker) target;
            String className = trackingWorker.getInputData()
                    .b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
            if (TextUtils.isEmpty(className)) {
                n_2.f().e(ConstraintTrackingWorker.r, "No worker to delegate to.");
                j_2 failure = new j_2();
                trackingWorker.p.j(failure);
            } else {
                // The delegate is created from the class name held in the input data. Each branch
                // below completes p with exactly one failure or retry result.
                trackingWorker.q = trackingWorker.getWorkerFactory().a(trackingWorker.getApplicationContext(), className, trackingWorker.m);
                if (trackingWorker.q == null) {
                    n_2.f().d(ConstraintTrackingWorker.r, "No worker to delegate to.");
                    j_2 failure = new j_2();
                    trackingWorker.p.j(failure);
                } else {
                    R0.i_2 workSpec = J0.l_2.c(trackingWorker.getApplicationContext()).c.n().h(trackingWorker.getId().toString());
                    if (workSpec == null) {
                        j_2 failure = new j_2();
                        trackingWorker.p.j(failure);
                    } else {
                        N0.c_2 tracker = new N0.c_2(trackingWorker.getApplicationContext(), trackingWorker.getTaskExecutor(), trackingWorker);
                        tracker.c((Collection) Collections.singletonList(workSpec));
                        // The tracked specs are replaced with this worker's own spec before asking
                        // whether its constraints currently hold.
                        if (tracker.a(trackingWorker.getId().toString())) {
                            n_2.f().d(ConstraintTrackingWorker.r, "Constraints met for delegate " + className);
                            try {
                                O3.a_2 future = trackingWorker.q.startWork();
                                future.a(new A1.c_2(trackingWorker, 18, future), trackingWorker.getBackgroundExecutor());
                            } catch (Throwable error) {
                                n_2 logger = n_2.f();
                                String tag = ConstraintTrackingWorker.r;
                                logger.d(tag, "Delegated worker " + className + " threw exception in startWork.", error);
                                Object lock = trackingWorker.n;
                                // This runs under lock n. If o is set, the exception is treated as
                                // a constraints change and the work is retried instead of failing.
                                synchronized (lock) {
                                    if (trackingWorker.o) {
                                        n_2.f().d(tag, "Constraints were unmet, Retrying.");
                                        k_2 retry = new k_2();
                                        trackingWorker.p.j(retry);
                                    } else {
                                        j_2 failure = new j_2();
                                        trackingWorker.p.j(failure);
                                    }
                                }
                            }
                        } else {
                            n_2.f().d(ConstraintTrackingWorker.r, "Constraints not met for delegate " + className + ". Requesting retry.");
                            k_2 retry = new k_2();
                            trackingWorker.p.j(retry);
                        }
                    }
                }
            }
            return;
        }
        case 8: {
            ((W.e) target).n(0);
            return;
        }
        case 9: {
            runWhenAttached();
            return;
        }
        case 10: {
            a3.e appSetStore = (a3.e) target;
            long lastUsed = a3.e.A((Context) appSetStore.i).getLong("app_set_id_last_used_time", -1L);
            // The app set ID expires 390 days after it was last used.
            long expiry = lastUsed != -1L ? lastUsed + TimeUnit.DAYS.toMillis(390) : -1L;
            // A stored -1 means no last-used time was recorded, so the ID never expires here.
            // Otherwise the limit is lastUsed + 33,696,000,000 ms.
            if (expiry != -1L && System.currentTimeMillis() > expiry) {
                Context context = (Context) appSetStore.i;
                // Both removals use synchronous commit(). A failure is only logged, and the second
                // removal is still attempted.
                if (!a3.e.A(context).edit().remove("app_set_id").commit()) {
                    Log.e("AppSet", String.valueOf("Failed to clear app set ID generated for App ".concat(String.valueOf(context.getPackageName()))));
                }
                if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                    Log.e("AppSet", String.valueOf("Failed to clear app set ID last used time for App ".concat(String.valueOf(context.getPackageName()))));
                }
                return;
            }
            return;
        }
        case 11: {
            try {
                b.l_2.j((b.l_2) target);
            } catch (IllegalStateException e) {
                // Only this exact message is swallowed. Any other IllegalStateException is
                // rethrown.
                if (!TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                    throw e;
                }
            } catch (NullPointerException e) {
                // Only the NullPointerException with exactly this message is ignored. Every other
                // one propagates.
                if (!TextUtils.equals(e.getMessage(), "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) {
                    throw e;
                }
            }
            return;
        }
        case 12: {
            com.bumptech.glide.m_2 requestManager = (com.bumptech.glide.m_2) target;
            requestManager.j.a(requestManager);
            return;
        }
        case 13:
            d0.e holder = (d0.e) target;
            // The view transition ends before k.e() runs.
            holder.i.endViewTransition(holder.j);
            holder.k.e();
            return;
        case 14:
            d0.l_2 fragment = (d0.l_2) target;
            fragment.b0.onDismiss(fragment.j0);
            return;
        case 15:
            ((E_2) target).y(true);
            return;
        case 16:
            M_2 timeout = new M_2("Web view timed out.", 4);
            // getAndSet(null) takes the callback and clears it in one step, so a later path finds
            // null and the timeout is delivered at most once.
            d3.h callback = (d3.h) ((d3.i_2) target).i.getAndSet(null);
            if (callback != null) {
                callback.i(timeout.a());
                return;
            }
            return;
        case 18:
            ((N3.d_2) target).c();
            return;
        case 19:
            y7 eventLogger = (y7) target;
            HashMap pending = eventLogger.j;
            l5 eventName = l5.AGGREGATED_ON_DEVICE_SUBJECT_SEGMENTATION_INFERENCE;
            N7 multimap = (N7) pending.get(eventName);
            if (multimap != null) {
                M7 keyedMap = (M7) multimap;
                o4_2 keySet = keyedMap.h;
                if (keySet == null) {
                    N7 owner = (N7) keyedMap;
                    // The key set is built once and cached in h, so later runs reuse it.
                    keySet = keyedMap.h = new o4_2(owner, owner.j);
                }
                for (Object key : keySet) {
                    Collection collection = (Collection) multimap.j.get(key);
                    // A key with no stored collection is treated as an empty list.
                    List values = (List) (collection == null ? new ArrayList(3) : collection);
                    // The values are copied into a new list so the sort below cannot reorder what
                    // the multimap holds. The wrapper type depends on whether the stored list is
                    // RandomAccess.
                    ArrayList durations = new ArrayList<>(values instanceof RandomAccess
                            ? new H6(multimap, key, values, null) : new gv(multimap, key, values, null));
                    // Sorted ascending before being passed to y7.a with the percentiles 100, 75,
                    // 50, 25 and 0.
                    Collections.sort(durations);
                    P2.f_2 stats = new P2.f_2(5);
                    int count = durations.size();
                    int index = 0;
                    long total = 0L;
                    while (index < count) {
                        Object duration = durations.get(index);
                        index++;
                        total = (Long) duration + total;
                    }
                    // This is an integer mean, so 4 samples totalling 301 give 75. Masking with
                    // Long.MAX_VALUE clears the sign bit, and the same applies to every field
                    // below.
                    stats.k = total / durations.size() & Long.MAX_VALUE;
                    stats.i = y7.a(durations, 100.0d) & Long.MAX_VALUE;
                    stats.n = y7.a(durations, 75.0d) & Long.MAX_VALUE;
                    stats.m_3 = y7.a(durations, 50.0d) & Long.MAX_VALUE;
                    stats.l = y7.a(durations, 25.0d) & Long.MAX_VALUE;
                    stats.j = Long.MAX_VALUE & y7.a(durations, 0.0d);
                    Q4 summary = new Q4(stats);
                    int sampleCount = durations.size();
                    l0_2 entryKey = (l0_2) key;
                    i1_2 logEvent = new i1_2();
                    logEvent.j = j5.TYPE_THIN;
                    a3.e aggregate = new a3.e(29);
                    // Clearing the sign bit keeps the sample count non-negative.
                    aggregate.j = sampleCount & Integer.MAX_VALUE;
                    aggregate.i = entryKey;
                    aggregate.k = summary;
                    logEvent.n = new m0_2(aggregate);
                    F.d_2 eventWrapper = new F.d_2(logEvent, 0);
                    String loggerTag = eventLogger.c();
                    a4.m_2.INSTANCE.execute(new E2.b_2(eventLogger, eventWrapper, eventName, loggerTag));
                }
                // The event's entries are removed only after every key has been handed to the
                // executor.
                pending.remove(eventName);
            }
            return;
        case 20:
            i.e drawable = (i.e) target;
            drawable.a(true);
            // Redraws after a(true) changes the drawable.
            drawable.invalidateSelf();
            return;
        case 21:
            i2.h requestHolder = (i2.h) target;
            k2.c_2 connection = requestHolder.d;
            g1.d_2 connectionCallback = new g1.d_2(19, requestHolder);
            ((j2.g_2) connection).g(connectionCallback);
            return;
        case 22:
            s0_2 widget = (s0_2) target;
            // s is cleared before drawableStateChanged so that the state refresh no longer sees
            // it.
            widget.s = null;
            widget.drawableStateChanged();
            return;
        case 23:
            SearchView.SearchAutoComplete autoComplete = (SearchView.SearchAutoComplete) target;
            if (autoComplete.m) {
                ((InputMethodManager) autoComplete.getContext().getSystemService("input_method")).showSoftInput(autoComplete, 0);
                // The flag is cleared after the request, so the keyboard is requested once per
                // setting of m.
                autoComplete.m = false;
            }
            return;
        case 24:
            Toolbar toolbar = (Toolbar) target;
            ActionMenuView actionMenuView = toolbar.h;
            // Either the menu view or its menu may be null, and in that case nothing happens.
            if (actionMenuView != null) {
                m.l_2 menu = actionMenuView.A;
                if (menu != null) {
                    menu.l();
                }
            }
            return;
        }
    }

    private final void runWhenAttached() {
        synchronized (this) {
            ((X.d_2) target).b = false;
        }
        // Drain the queue of collected references.
        while (X.d_2.i.poll() != null) {
        }
        // While detached, the work is deferred. Removing the listener before adding it keeps it
        // registered once across repeated runs.
        if (!((X.d_2) target).c.isAttachedToWindow()) {
            View view = ((X.d_2) target).c;
            B3.o_2 attachListener = X.d_2.j;
            view.removeOnAttachStateChangeListener(attachListener);
            ((X.d_2) target).c.addOnAttachStateChangeListener(attachListener);
            return;
        }
        X.d_2 binding = (X.d_2) target;
        // When d is already set, d() is called instead of starting another a() pass.
        if (binding.d) {
            binding.d();
            return;
        }
        if (!binding.b()) {
            return;
        }
        // d stays true while a() runs, so a nested run reaching this method takes the d() branch
        // above.
        binding.d = true;
        binding.a();
        binding.d = false;
    }
}
