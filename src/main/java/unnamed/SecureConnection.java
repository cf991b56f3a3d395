/*
 * Declares a single operation, close, that connection types provide.
 */
package unnamed;

public interface SecureConnection {

    void close();
}
