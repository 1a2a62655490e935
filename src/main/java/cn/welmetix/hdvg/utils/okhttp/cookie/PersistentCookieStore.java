/*
 * Wraps the JDK's in-memory cookie store and mirrors each add and remove into a private
 * preferences file, with one entry per host, domain, path and name. The constructor replays the
 * saved entries into memory, so get, getCookies and getURIs only read memory. Each entry holds
 * five newline-separated fields (name, value, domain, path and origin URI), with empty strings
 * standing for null.
 */
package cn.welmetix.hdvg.utils.okhttp.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A cookie store that keeps the session cookies across restarts: it works in memory like the
 * JDK's own store and writes every cookie, with its domain and path, to SharedPreferences, from
 * where the next process reads them back.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS = "cookies";

    private final CookieStore memory = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The limit of -1 keeps trailing empty fields, so an entry with no origin still splits
            // into 5 parts; any other count is skipped.
            String[] parts = String.valueOf(entry.getValue()).split("\n", -1);
            if (parts.length != 5) {
                continue;
            }
            HttpCookie cookie = new HttpCookie(parts[0], parts[1]);
            cookie.setDomain(parts[2].isEmpty() ? null : parts[2]);
            cookie.setPath(parts[3].isEmpty() ? null : parts[3]);
            cookie.setVersion(0);
            memory.add(parts[4].isEmpty() ? null : URI.create(parts[4]), cookie);
        }
    }

    /**
     * Host a.test, domain null, path / and name sid give "a.test|null|/|sid"; a null uri leaves
     * the host part empty.
     */
    private static String key(URI uri, HttpCookie cookie) {
        return (uri == null ? "" : uri.getHost()) + "|" + cookie.getDomain() + "|" + cookie.getPath()
                + "|" + cookie.getName();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        // A server deletes a cookie by sending it already expired, so its saved entry is removed
        // rather than written.
        if (cookie.hasExpired()) {
            prefs.edit().remove(key(uri, cookie)).apply();
            return;
        }
        String value = cookie.getName() + "\n" + cookie.getValue() + "\n"
                + (cookie.getDomain() == null ? "" : cookie.getDomain()) + "\n"
                + (cookie.getPath() == null ? "" : cookie.getPath()) + "\n"
                + (uri == null ? "" : uri.getScheme() + "://" + uri.getAuthority());
        prefs.edit().putString(key(uri, cookie), value).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        prefs.edit().clear().apply();
        return memory.removeAll();
    }
}
