/*
 * Stand-in for the broker's server (test support, not part of the app): the request's parameters
 * (query string and form body), each value decrypted the way util/AesEncryptor.kt encrypted it.
 */
package callevex.stub;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class Params {
    private final Map<String, List<String>> values;
    /** The Host header the request came with ("127.0.0.1:8089"); the login builds the quotes and ticker URLs from it. */
    final String host;

    Params(Map<String, List<String>> values, String host) {
        this.values = values;
        this.host = host;
    }

    /** Adds the pairs of a query string or form body; empty components (as after "op?&a=b") are skipped. */
    static void parseInto(String raw, Map<String, List<String>> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private List<String> raw(String name) {
        return values.get(name);
    }

    /** A required encrypted parameter, decrypted. */
    String get(String name) {
        String value = opt(name);
        if (value == null) {
            throw new StubError("1000", "Missing parameter: " + name);
        }
        return value;
    }

    /** An optional encrypted parameter, decrypted; null when absent. */
    String opt(String name) {
        List<String> list = raw(name);
        if (list == null || list.isEmpty()) {
            return null;
        }
        try {
            return StubCrypto.decrypt(list.get(0), StubCrypto.PARAMETER_PASSWORD);
        } catch (IllegalArgumentException e) {
            throw new StubError("1000", "Unable to read parameter " + name + " (" + e.getMessage() + ")");
        }
    }

    /** Every value of a plain (unencrypted) parameter, as /mb/qba.asp's repeated ccode. */
    List<String> plainAll(String name) {
        List<String> list = raw(name);
        return list == null ? Collections.emptyList() : list;
    }
}
