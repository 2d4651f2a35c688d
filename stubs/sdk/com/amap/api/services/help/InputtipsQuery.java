/* Stand-in for the AMap search SDK (com.amap.api:search, which asks AMap's web service, unreachable here): place search, address lookup and reverse lookup answer from the named places of mapdata.Places; only the members the app calls. */
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
