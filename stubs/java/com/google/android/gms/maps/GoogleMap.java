// Stand-in for com.google.android.gms.maps.GoogleMap of play-services-maps (not served for the support-library era).
package com.google.android.gms.maps;

public final class GoogleMap {
}
