/*
 * Completion callback that copies a finished job's outcome into the future held by a Completer. A
 * CancellationException cancels the future, any other throwable fails it, and a null cause means
 * success, so the job's final state becomes the future's value. Each path marks the completer as
 * attempted. Only when the future accepts the outcome are its tag, future and cancellation future
 * cleared, so a later call finds no future and changes nothing.
 */
package app.future;

import app.base.UnitValue;
import app.functions.SingleArgFunction;
import app.futures.AbstractFuture;
import app.futures.Completer;
import app.futures.ResolvableFuture;
import app.futures.SafeFuture;
import app.jobs.BoxedState;
import app.jobs.FailedState;
import app.jobs.JobHandle;
import app.jobs.PendingState;
import app.lambdas.LambdaBase;

import java.util.concurrent.CancellationException;

public final class JobCompletionHandler extends LambdaBase implements SingleArgFunction {
    public final Completer state;
    public final JobHandle job;

    public JobCompletionHandler(Completer state, JobHandle job) {
        super(1);
        this.state = state;
        this.job = job;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable cause = (Throwable) obj;
        if (cause != null) {
            if (cause instanceof CancellationException) {
                state.attempted = true;
                SafeFuture future = state.future;
                if (future != null && future.delegate.cancel(true)) {
                    state.tag = null;
                    state.future = null;
                    state.cancellationFuture = null;
                }
            } else {
                state.attempted = true;
                SafeFuture future2 = state.future;
                if (future2 != null && future2.delegate.setException(cause)) {
                    state.tag = null;
                    state.future = null;
                    state.cancellationFuture = null;
                }
            }
        } else {
            Object jobState = job.getState();
            // A null cause while the job is still pending is an error. A failed state rethrows its
            // stored cause unchanged.
            if (jobState instanceof PendingState) {
                throw new IllegalStateException("This job has not completed yet");
            }
            if (jobState instanceof FailedState) {
                throw sneakyThrow(((FailedState) jobState).cause);
            }
            BoxedState box;
            if (jobState instanceof BoxedState) {
                box = (BoxedState) jobState;
            } else {
                box = null;
            }
            // A BoxedState is replaced by its inner state when that is non-null; otherwise the box
            // itself becomes the value.
            if (box != null) {
                PendingState unboxed = box.state;
                if (unboxed != null) {
                    jobState = unboxed;
                }
            }
            state.attempted = true;
            SafeFuture future3 = state.future;
            if (future3 != null) {
                ResolvableFuture delegate = future3.delegate;
                // This throws NullPointerException if the future has no delegate.
                delegate.getClass();
                // A null result is stored as the NULL_VALUE sentinel, so the compare-and-set from
                // null can tell "completed with null" from "not yet completed".
                Object value = jobState == null ? AbstractFuture.NULL_VALUE : jobState;
                // If a value was already set, the swap fails and the completer keeps its
                // references.
                if (AbstractFuture.valueUpdater.compareAndSet(delegate, null, value)) {
                    AbstractFuture.complete(delegate);
                    state.tag = null;
                    state.future = null;
                    state.cancellationFuture = null;
                }
            }
        }
        return UnitValue.INSTANCE;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure makes this cast unchecked, so checked throwables pass through without a
        // throws clause. The RuntimeException return type lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
