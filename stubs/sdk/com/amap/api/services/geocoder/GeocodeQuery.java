/* Stand-in for the AMap search SDK (com.amap.api:search, which asks AMap's web service, unreachable here): place search, address lookup and reverse lookup answer from the named places of mapdata.Places; only the members the app calls. */
package com.amap.api.services.geocoder;

/** An address to look up, within a city (or anywhere when the city is empty). */
public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
        this.city = city;
    }
}
