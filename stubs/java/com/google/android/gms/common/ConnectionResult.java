// Stand-in for Play services' ConnectionResult (plain; never reported).
package com.google.android.gms.common;

public final class ConnectionResult {
}
