// Stand-in for the ads SDK's load error, which is not served.
package callbacks;

/** Why an ad request failed; here always "no fill", since nothing is fetched. */
public final class ResultPayload {
}
