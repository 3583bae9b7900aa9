package com.google.android.ump;

/**
 * Stand-in for the consent SDK's form error, which is not served: handed over when no form exists.
 */
public final class FormError {
}
