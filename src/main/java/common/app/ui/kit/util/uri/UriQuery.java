package common.app.ui.kit.util.uri;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UriQuery {

    private UriQuery() {
    }

    /** Each query parameter with its values, or null for an opaque URI. */
    public static Map<String, List<String>> parse(Uri uri) {
        if (uri.isOpaque()) {
            return null;
        }
        Map<String, List<String>> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameters(name));
        }
        return params;
    }
}
