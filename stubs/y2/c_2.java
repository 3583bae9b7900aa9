// Stand-in for the ads SDK's executors, which are not served.
package y2;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** b: the background executor for ad loads. */
public final class c_2 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
