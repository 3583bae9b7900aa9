// Stand-in for the ads SDK's request packer, which is not served.
package u2;

import android.content.Context;

/** Prepares a request for the loader; the stand-in's loader takes the request as it is. */
public final class W0_2 {
    public static A0_2 a(Context context, A0_2 request) {
        return request;
    }
}
