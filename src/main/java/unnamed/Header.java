package unnamed;

/**
 * A header with the index of what it heads.
 */
public class Header {

    int index;
}
