package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.Callable;

/**
 * Makes a SecureRandom and draws from it once, so that its seeding happens here, on the
 * executor's thread, rather than at its first use.
 */
class StartupTask implements Callable {

    @Override
    public SecureRandom call() {
        SecureRandom random = new SecureRandom();
        random.nextInt();
        return random;
    }
}
