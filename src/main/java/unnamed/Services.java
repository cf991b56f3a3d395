/*
 * A single static HashMap, reachable from any class in the package, that maps keys of any type to
 * values.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The client's service registry, emptied after configuration changes.
 */
public class Services {

    static final Map<Object, Object> instance = new HashMap<>();
}
