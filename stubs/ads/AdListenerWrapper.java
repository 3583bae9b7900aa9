// Stand-in for the ads SDK's ad request (also named n2.f_2, n2.BannerRequest,
// requests.AdRequestWrapper, adrequest.AdLoadRequest), which is not served.
package ads;

import common.AdCallbackB;

/** A banner ad request, made from its builder (AdCallbackB kind 27). */
public final class AdListenerWrapper {
    public AdListenerWrapper(AdCallbackB builder) {
    }
}
