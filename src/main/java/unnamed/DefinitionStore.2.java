package unnamed;

import java.util.Arrays;

/**
 * An excerpt of the DefinitionStore class: members that reach classes not yet in the build. They
 * move back into DefinitionStore.java when those classes come in.
 */
public class DefinitionStore {

    public static String textOf( NameValue value) {
        return value.text;
    }
}
