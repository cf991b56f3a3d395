package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

/**
 * Holds a current and an optional previous NameValue. Ordering uses only the current value.
 */
public class NameableEntry implements Comparable, Nameable
{
    NameValue prevValue;
    NameValue value;
    static int sharedValue;

    /**
     * Returns an empty string rather than null when there is no previous value. getPrevName
     * returns null in that case.
     */
    public String getPrevText() {
        if (this.prevValue == null) {
            return "";
        } else {
            return this.prevValue.getValue();
        }
    }

    /**
     * Posts a NameableNameChanged for this entry to the client callbacks. The argument is not
     * read.
     */
    public void onNameChanged( int i ) {
        NameableNameChanged e = new NameableNameChanged(this);
        Client.instance.getCallbacks().post(e);
    }

    /**
     * With no previous value, only i == 1 returns the empty string. Any other i throws
     * IllegalStateException, which is rethrown wrapped by ExceptionHelper.
     */
    public String getPrevTextChecked( byte i ) {
        try {
            if (this.prevValue == null) {
                if( i == 1 ) {
                    return "";
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return this.prevValue.getValue();
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.ac(" + ')');
        }
    }
    /**
     * Casts to NameableEntry, so any other argument type throws ClassCastException.
     */
    public int compareWith(Object o) {
        return this.compareValues((NameableEntry)o, -618401172);
    }

    public NameValue getValueRef()
    {
        return this.value;
    }

    /**
     * Returns null, not an empty string, when there is no previous value.
     */
    @Override
    public String getPrevName()
    {
        NameValue prev = getPrevValue();
        return prev == null ? null : prev.getValue();
    }

    /**
     * Same empty-string fallback as getPrevText, but it reads the field of the given entry
     * directly.
     */
    public static String prevTextOf( NameableEntry entry ) {
        return entry.prevValue != null ? entry.prevValue.getValue() : "";
    }

    /**
     * Only the current values are compared; prevValue plays no part. this.value must already be
     * set by init.
     */
    public int compareValues( NameableEntry other, int i ) {
        try {
            return this.value.compareTo(other.value, -1063100849);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.ad(" + ')');
        }
    }

    /**
     * value stays null until init runs, so calling this earlier throws NullPointerException.
     */
    @Override
    public String getName()
    {
        return getValueRef().getValue();
    }

    public NameValue valueChecked( int i ) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.ap(" + ')');
        }
    }

    /**
     * Comparable entry point. A failed cast or a comparison error reaches the caller wrapped by
     * ExceptionHelper.
     */
    public int compareTo( Object other ) {
        try {
            return this.compareValues((NameableEntry)other, -1740762231);
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.compareTo(" + ')');
        }
    }

    public NameValue getPrevValue()
    {
        return this.prevValue;
    }

    public int compareByValue( NameableEntry other ) {
        return this.value.compareTo(other.value, -943028671);
    }

    public NameValue getValue2()
    {
        return this.value;
    }

    public NameValue getValueAlt()
    {
        return this.value;
    }

    public int compareByValueAlt( NameableEntry other ) {
        return this.value.compareTo(other.value, -722325624);
    }

    /**
     * A null newValue is rejected: b == 3 gives IllegalStateException, any other b gives
     * NullPointerException, and both are wrapped. newPrevValue may be null.
     */
    void init( NameValue newValue, NameValue newPrevValue, byte b ) {
        try {
            if(null == newValue) {
                if (b == 3) {
                    throw new IllegalStateException();
                } else {
                    throw new NullPointerException();
                }
            } else {
                this.value = newValue;
                this.prevValue = newPrevValue;
                // The event is posted after both fields are assigned, so handlers read the new
                // name.
                this.onNameChanged(-1);
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.aj(" + ')');
        }
    }

    /**
     * Returns an empty string while value is unset, e.g. after the no-argument constructor and
     * before init.
     */
    public String getValueText() {
        return this.value == null ? "" : this.value.getValue();
    }

    public static String valueTextOf( NameableEntry entry, byte i ) {
        if(entry == null) {
            return entry.getPrevTextAlt(i);
        } else {
            try {
                // When value is null, only i == 1 returns an empty string; any other i throws.
                if (entry.value == null) {
                    if( i == 1 ) {
                        return "";
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    return entry.value.getValue();
                }
            } catch (RuntimeException e) {
                throw ExceptionHelper.wrapError(e, "rl.at(" + ')');
            }
        }
    }

    /**
     * Both fields stay null until one of the init methods is called.
     */
    NameableEntry() {
    }

    /**
     * Unlike the three-argument init, this one neither wraps the exception nor posts a change
     * event.
     */
    void init( NameValue newValue, NameValue newPrevValue ) {
        if(null == newValue) {
            throw new NullPointerException();
        } else {
            this.value = newValue;
            this.prevValue = newPrevValue;
        }
    }

    public NameValue getValueOrRef() {
        return this.value;
    }

    public String getPrevTextAlt( byte i ) {
        try {
            if (this.value == null) {
                if( i == 1 ) {
                    return "";
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return this.prevValue.getValue();
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.at(" + ')');
        }
    }
}
