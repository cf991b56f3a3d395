/*
 * Callback with a success handler that takes a URL and a string and an error handler that takes
 * the URL alone.
 */
package unnamed;

import java.net.URL;

interface UrlCallback
{
    void onSuccess(URL url, String string);

    void onError(URL url);

    static String getUrlString(UrlInfo info) {
        return info.path;
    }
}
