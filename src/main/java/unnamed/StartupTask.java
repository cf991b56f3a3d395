/*
 * A Callable whose call returns a SecureRandom that has already produced one int. The class also
 * carries one static archive field.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Makes a SecureRandom and draws from it once, so that its seeding happens here, on the
 * executor's thread, rather than at its first use.
 */
class StartupTask implements Callable {

    /** The models archive Block.setSources hands the location definitions. */
    static Archive secondaryArchive;

    @Override
    public SecureRandom call() {
        SecureRandom random = new SecureRandom();
        // The drawn value is thrown away; only the seeding this call causes matters.
        random.nextInt();
        return random;
    }
}
