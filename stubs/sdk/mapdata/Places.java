/* The place data of the map search stand-ins (AMap search com.amap.api.services, Baidu geocoder com.baidu.mapapi.search.geocode): no map data service is reachable, so both answer from this one small list of named places with coordinates, the cities, districts, stations and addresses that stubs/server/seed.json and the start's city database (res/raw/citydata.db) name. */
package mapdata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The named places: a key word finds the places whose name or address holds it (or that the words name), an
 * address finds the one place it names best, a coordinate finds the nearest place.
 */
public final class Places {

    /** One named place: its name, full address, city, district, area code and coordinates. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String district;
        public final String adcode;
        public final double latitude;
        public final double longitude;

        Place(String name, String address, String province, String city, String district, String adcode,
              double latitude, double longitude) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        /** The area the place lies in, city and district ("北京市大兴区"). */
        public String area() {
            return city + district;
        }

        /** The address without its city ("大兴区京开高速西红门出口"). */
        public String street() {
            return address.startsWith(city) ? address.substring(city.length()) : address;
        }
    }

    private static final List<Place> ALL = new ArrayList<>();

    private static void add(String name, String address, String province, String city, String district, String adcode,
                            double latitude, double longitude) {
        ALL.add(new Place(name, address, province, city, district, adcode, latitude, longitude));
    }

    static {
        add("北京市", "北京市", "北京市", "北京市", "", "110100", 39.9042, 116.4074);
        add("天津市", "天津市", "天津市", "天津市", "", "120100", 39.0842, 117.2009);
        add("石家庄市", "河北省石家庄市", "河北省", "石家庄市", "", "130100", 38.0428, 114.5149);
        add("朝阳区", "北京市朝阳区", "北京市", "北京市", "朝阳区", "110105", 39.9215, 116.4431);
        add("海淀区", "北京市海淀区", "北京市", "北京市", "海淀区", "110108", 39.9593, 116.2981);
        add("丰台区", "北京市丰台区", "北京市", "北京市", "丰台区", "110106", 39.8585, 116.2867);
        add("大兴区", "北京市大兴区", "北京市", "北京市", "大兴区", "110115", 39.7269, 116.3414);
        add("和平区", "天津市和平区", "天津市", "天津市", "和平区", "120101", 39.1172, 117.2147);
        add("河西区", "天津市河西区", "天津市", "天津市", "河西区", "120103", 39.1096, 117.2233);
        add("西青区", "天津市西青区", "天津市", "天津市", "西青区", "120111", 39.1418, 117.0085);
        add("津南区", "天津市津南区", "天津市", "天津市", "津南区", "120112", 38.9375, 117.3572);
        add("滨海新区", "天津市滨海新区", "天津市", "天津市", "滨海新区", "120116", 39.0032, 117.7105);
        add("中国石化北京西红门加油站", "北京市大兴区京开高速西红门出口", "北京市", "北京市", "大兴区", "110115", 39.7889, 116.3271);
        add("中国石油天津津南加油站", "天津市津南区津港公路88号", "天津市", "天津市", "津南区", "120112", 38.9380, 117.3570);
        add("东城区", "北京市东城区", "北京市", "北京市", "东城区", "110101", 39.9288, 116.4160);
        add("唐山市", "河北省唐山市", "河北省", "唐山市", "", "130200", 39.6305, 118.1802);
        add("长安区", "河北省石家庄市长安区", "河北省", "石家庄市", "长安区", "130102", 38.0367, 114.5393);
        add("路南区", "河北省唐山市路南区", "河北省", "唐山市", "路南区", "130202", 39.6250, 118.1542);
        add("广州市", "广东省广州市", "广东省", "广州市", "", "440100", 23.1291, 113.2644);
        add("深圳市", "广东省深圳市", "广东省", "深圳市", "", "440300", 22.5431, 114.0579);
        add("荔湾区", "广东省广州市荔湾区", "广东省", "广州市", "荔湾区", "440103", 23.1259, 113.2442);
        add("天河区", "广东省广州市天河区", "广东省", "广州市", "天河区", "440106", 23.1246, 113.3612);
        add("罗湖区", "广东省深圳市罗湖区", "广东省", "深圳市", "罗湖区", "440303", 22.5485, 114.1315);
        add("南山区", "广东省深圳市南山区", "广东省", "深圳市", "南山区", "440305", 22.5333, 113.9305);
        add("北京大红门物流园", "北京市丰台区大红门", "北京市", "北京市", "丰台区", "110106", 39.8453, 116.4016);
        add("天津南物流园", "天津市西青区", "天津市", "天津市", "西青区", "120111", 39.0565, 117.0297);
    }

    private Places() {
    }

    /** Whether the place lies in the city ("" or null: anywhere; "北京" names "北京市"). */
    private static boolean inCity(Place p, String city) {
        return city == null || city.isEmpty() || p.city.contains(city) || city.contains(p.city) || p.adcode.equals(city);
    }

    /**
     * The places a key word finds in the city: those whose name or address holds the words, then those the
     * words name (an address that holds a place's name); in the list's order, none for empty words.
     */
    public static List<Place> find(String words, String city) {
        List<Place> found = new ArrayList<>();
        if (words == null || words.trim().isEmpty()) {
            return found;
        }
        String w = words.trim();
        for (Place p : ALL) {
            if (inCity(p, city) && (p.name.contains(w) || p.address.contains(w))) found.add(p);
        }
        for (Place p : ALL) {
            if (inCity(p, city) && !found.contains(p) && (w.contains(p.address) || w.contains(p.name))) found.add(p);
        }
        return found;
    }

    /** A name without its last "市", "省", "区" or "县" ("唐山市": "唐山"), as people write it. */
    private static String stem(String name) {
        return name.length() > 2 && "市省区县".indexOf(name.charAt(name.length() - 1)) >= 0
                ? name.substring(0, name.length() - 1) : name;
    }

    /**
     * The one place an address names: the place whose address (else name, or name without its last "市", "区")
     * the words hold at the greatest length; else the least of the places whose address holds the words; null
     * when none.
     */
    public static Place locate(String words, String city) {
        if (words == null || words.trim().isEmpty()) {
            return null;
        }
        String w = words.trim();
        Place best = null;
        int bestLength = 0;
        for (Place p : ALL) {
            if (!inCity(p, city)) continue;
            int length = w.contains(p.address) ? p.address.length() : w.contains(p.name) ? p.name.length()
                    : w.contains(stem(p.name)) ? stem(p.name).length() : 0;
            if (length > bestLength) {
                best = p;
                bestLength = length;
            }
        }
        if (best != null) {
            return best;
        }
        for (Place p : ALL) {
            if (inCity(p, city) && (p.name.contains(w) || p.address.contains(w))
                    && (best == null || p.address.length() < best.address.length())) {
                best = p;
            }
        }
        return best;
    }

    /** The place nearest to the coordinate. */
    public static Place nearest(double latitude, double longitude) {
        Place best = null;
        for (Place p : ALL) {
            if (best == null || metres(latitude, longitude, p.latitude, p.longitude)
                    < metres(latitude, longitude, best.latitude, best.longitude)) {
                best = p;
            }
        }
        return best;
    }

    /** The places within the radius (metres) of the coordinate, nearest first. */
    public static List<Place> around(final double latitude, final double longitude, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : ALL) {
            if (metres(latitude, longitude, p.latitude, p.longitude) <= radius) found.add(p);
        }
        Collections.sort(found, (a, b) -> Double.compare(metres(latitude, longitude, a.latitude, a.longitude),
                metres(latitude, longitude, b.latitude, b.longitude)));
        return found;
    }

    /** Great-circle distance in metres. */
    public static double metres(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
