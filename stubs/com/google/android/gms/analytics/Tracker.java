// Stand-in for Google Analytics' tracker, a service that is not rebuilt here; the app only holds a
// field of this type.
package com.google.android.gms.analytics;

public class Tracker {
}
