/*
 * Builds the compare key once, at construction, and every other method reads only that key; the
 * text is kept as given for getValue. Equality and hashCode both go through the key, so NameValues
 * work as hash keys that merge spellings such as "Ab_C" and "ab c".
 */
package unnamed;

/**
 * A player name as typed or as the server sent it, and the key that names compare by: the name in
 * lower case, with underscores and non-breaking spaces read as spaces and the spaces at its ends
 * dropped. Two names are the same player when their keys are equal.
 */
public class NameValue {

    /** The name as given; null for none. */
    final String text;
    /** The compare key; null when the name is null. */
    final String key;

    NameValue(String text) {
        this.text = text;
        // The replacements run before trim, so underscores at the ends are trimmed too: " _Ab_C "
        // becomes "  Ab C ", then "Ab C", then "ab c".
        this.key = text == null ? null : text.replace('_', ' ').replace('\u00a0', ' ').trim().toLowerCase();
    }

    /**
     * A name typed in the given session (the friend and ignore lists it is checked against).
     */
    NameValue(String text, Session session) {
        // The session is not read; the name is built exactly as by the one-argument constructor.
        this(text);
    }

    /**
     * A name is valid when its key is not empty and holds only letters, digits and spaces.
     */
    boolean validate(int guard) {
        if (this.key == null || this.key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < this.key.length(); i++) {
            char ch = this.key.charAt(i);
            // Character.isLetterOrDigit accepts letters and digits of any script, so accented
            // names pass this check.
            if (!Character.isLetterOrDigit(ch) && ch != ' ') {
                return false;
            }
        }
        return true;
    }

    public String getValue() {
        return this.text;
    }

    /**
     * Orders by key; a null key comes first.
     */
    int compareTo(NameValue other, int guard) {
        if (this.key == null || other.key == null) {
            return this.key == null ? (other.key == null ? 0 : -1) : 1;
        }
        return this.key.compareTo(other.key);
    }

    @Override
    public boolean equals(Object other) {
        // A null key never equals anything, not even another name with a null key, while hashCode
        // gives such names 0.
        return other instanceof NameValue && this.key != null && this.key.equals(((NameValue) other).key);
    }

    @Override
    public int hashCode() {
        return this.key == null ? 0 : this.key.hashCode();
    }
}
