// Stand-in for the ads SDK's load error (another SDK build), which is not served.
package v3;

/** Why an ad failed to load; here always "no fill", since nothing is fetched. */
public final class i_2 {
}
