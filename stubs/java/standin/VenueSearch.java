// Stand-in for the Foursquare venues search (api.foursquare.com/v2/venues/search): answers from the local list
// stubs/data/venues.txt (name;lat;lng lines) with the venues within `radius` metres of `ll`, nearest first, at most `limit`.
package standin;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class VenueSearch {
    private VenueSearch() {}

    /** The search's JSON for that host and path, or null for any other request. */
    static String answer(String host, String path, String rawQuery) throws IOException {
        // Credentials such as client_id, client_secret and v are not checked, whereas Foursquare's
        // v2 API rejects requests without them.
        if (!"api.foursquare.com".equals(host) || !"/v2/venues/search".equals(path) || rawQuery == null) return null;
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
        }
        String[] ll = query.getOrDefault("ll", "").split(",");
        if (ll.length != 2) return null;
        double lat = Double.parseDouble(ll[0]), lng = Double.parseDouble(ll[1]);
        double radius = Double.parseDouble(query.getOrDefault("radius", "1000"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "30"));

        List<Object[]> found = new ArrayList<>();
        for (String line : Files.readAllLines(new File(System.getProperty("stubs.data"), "venues.txt").toPath(), StandardCharsets.UTF_8)) {
            String[] parts = line.split(";");
            if (parts.length != 3) continue;
            double vLat = Double.parseDouble(parts[1]), vLng = Double.parseDouble(parts[2]);
            long distance = Math.round(metres(lat, lng, vLat, vLng));
            if (distance <= radius) found.add(new Object[]{parts[0], vLat, vLng, distance});
        }
        found.sort((a, b) -> Long.compare((Long) a[3], (Long) b[3]));
        StringBuilder venues = new StringBuilder();
        for (Object[] v : found.subList(0, Math.min(limit, found.size()))) {
            if (venues.length() > 0) venues.append(',');
            venues.append("{\"name\":\"").append(((String) v[0]).replace("\\", "\\\\").replace("\"", "\\\""))
                    .append("\",\"location\":{\"lat\":").append(v[1]).append(",\"lng\":").append(v[2])
                    .append(",\"distance\":").append(v[3]).append("}}");
        }
        // Foursquare's v2 replies also carry a meta object with the status code, and each venue an
        // id and categories; these are left out.
        return "{\"response\":{\"venues\":[" + venues + "]}}";
    }

    /** Great-circle distance (haversine, mean earth radius). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371008.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
