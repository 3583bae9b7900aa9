// Stand-in for the ads SDK's internal ad request builder, which is not served.
package u2;

import java.util.ArrayList;
import java.util.List;

/** Builds a native ad request; d lists the test device ids. */
public final class z0_2 {
    public final List<String> d = new ArrayList<>();
}
