/*
 * Holds a single mutable path string, null until something assigns it.
 */
package unnamed;

public class UrlInfo {

    public String path;
}
