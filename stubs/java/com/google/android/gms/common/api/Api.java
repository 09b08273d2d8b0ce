// Stand-in for Play services' Api: names an API, with options of type O, for GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
