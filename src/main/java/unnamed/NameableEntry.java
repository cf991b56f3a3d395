/*
 * Keeps a player's current and previous names as NameValues, set together through init, and
 * exposes them through many accessors. Some return the NameValue, and some return its text with an
 * empty-string, null or checked fallback. Every ordering method delegates to NameValue.compareTo
 * on the current values only. The three-argument init also posts a NameableNameChanged through
 * Client.instance's callbacks, so init must run before getName or any comparison is used. The
 * static readFrom, setNodeValue and executeOp work on a Buffer3, an ActionState and the script
 * stack, and do not touch an entry.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.events.NameableNameChanged;

/**
 * Holds a current and an optional previous NameValue. Ordering uses only the current value.
 */
public class NameableEntry implements Comparable, Nameable
{
    /**
     * The name before the latest init; it may be null, and each accessor handles that differently:
     * an empty string, null, or a checked throw.
     */
    NameValue prevValue;
    /**
     * The current name and the only field that ordering reads; null from the no-argument
     * constructor until an init runs.
     */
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
        // The post goes through Client.instance, so that field must be set whenever the
        // three-argument init runs.
        Client.instance.getCallbacks().post(e);
    }

    /**
     * Deletes the character at i, as Buffer3.deleteCharAt does, and gives i.
     */
    public static int readFrom( Buffer3 buffer, int i ) {
        if( buffer == null ) {
            buffer.length(i);
        }

        // Deletes the range from i up to i + 1, which is one character, and returns whatever
        // deleteRange returns.
        return buffer.deleteRange(i, i + 1, 1368701901);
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
        // Unlike compareTo, nothing is wrapped here: a ClassCastException from the cast reaches
        // the caller as is, while errors inside compareValues still arrive wrapped.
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
        // entry itself must not be null, or reading its field throws NullPointerException before
        // the check.
        return entry.prevValue != null ? entry.prevValue.getValue() : "";
    }

    /**
     * Only the current values are compared; prevValue plays no part. this.value must already be
     * set by init.
     */
    public int compareValues( NameableEntry other, int i ) {
        try {
            // Keys decide the order, so "Ab_C" and "ab c" compare as 0, while "ab c" sorts before
            // "abc" because a space (32) precedes 'c'. A null this.value or a null other throws
            // NullPointerException, which is wrapped below. A null other.value reaches
            // NameValue.compareTo and throws there.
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
            // Returns the same NameValue as getValueRef and the other plain accessors; it is null
            // before init.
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
            // Because the raw Comparable is implemented, sorting entries, for example with
            // Collections.sort, orders them by their current-name keys. A collection that mixes in
            // other types fails at this cast.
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
        // Same ordering as compareValues, but nothing is wrapped: a null current value on either
        // side throws a bare NullPointerException.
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
        // Same effect as compareByValue; only the guard argument passed on differs.
        return this.value.compareTo(other.value, -722325624);
    }

    /**
     * A null newValue is rejected: b == 3 gives IllegalStateException, any other b gives
     * NullPointerException, and both are wrapped. newPrevValue may be null.
     */
    void init( NameValue newValue, NameValue newPrevValue, byte b ) {
        try {
            // The null check comes before any assignment, so a rejected call leaves both fields
            // unchanged and posts nothing.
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

    /**
     * Stores vObj in the array that matches node.type. INT and LONG slots need an Integer or a
     * Long: any other type throws ClassCastException, and null fails on unboxing.
     */
    public static void setNodeValue( ActionState node, int i, Object vObj ) {
        if (node.type == ActionTarget.INT_ARRAY) {
            // node.type picks the array; the last branch stores any object, including null, for
            // every other type.
            node.intValues(0)[i] = (Integer) vObj;
        } else if (node.type == ActionTarget.LONG_ARRAY) {
            node.longValues(0)[i] = (Long) vObj;
        } else {
            node.objectValues((short) 0)[i] = vObj;
        }
    }

    public static String valueTextOf( NameableEntry entry, byte i ) {
        if(entry == null) {
            return entry.getValueTextChecked(i);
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
        // This null check is the only one: newPrevValue may be null, and a repeated call simply
        // overwrites both fields.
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

    // Handles opcodes 2500-2506 for the location read from the stack; returns 2 for any other opcode.
    static int executeOp( int opcode, Context ctx, boolean flag, int guard ) {
        try {
            // The stack index is adjusted and the location is looked up before the opcode is
            // tested. This also happens when 2 is returned.
            ComponentHolder location = Game.locations.getLocation(OpTable.values[(RegionTileMap.nextMapId -= -1684678759) * -776631127], (byte)23);
            if( 2500 == opcode ) {
                // Each handled opcode writes one value back to the stack and returns 1.
                OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -450643537 * location.worldX;
                return 1;
            } else if( 2501 == opcode ) {
                // guard must exceed 1965801875, otherwise IllegalStateException is thrown; the
                // same check repeats below.
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 214412161 * location.regionId;
                    return 1;
                }
            } else if( 2502 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = -1223437005 * location.width;
                    return 1;
                }
            } else if( 2503 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 124430729 * location.height;
                    return 1;
                }
            } else if( 2504 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    int[] stack = OpTable.values;
                    int index = (RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1;
                    // Pushes 1 for a flagged location and 0 otherwise.
                    boolean isFlagged = location.flagged;
                    int result;
                    if( isFlagged ) {
                        if( guard <= 1965801875 ) {
                            throw new IllegalStateException();
                        }

                        result = 1;
                    } else {
                        result = 0;
                    }

                    stack[index] = result;
                    return 1;
                }
            } else if( 2505 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = 694320263 * location.locationId;
                    return 1;
                }
            } else if( 2506 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    // This is the same product that 2505 pushes; 2506 differs only when the
                    // product comes out as -1.
                    int objectId = 694320263 * location.locationId;
                    // -1 means the location holds no object id. The first entity whose id equals
                    // the locHash product shifted right 16 bits supplies one instead. If nothing
                    // matches, -1 is pushed.
                    if( -1 == objectId ) {
                        if( guard <= 1965801875 ) {
                            throw new IllegalStateException();
                        }

                        LocationStore store = Game.locations;
                        // The walk starts at store.entities.getFirst and advances with
                        // HashTable.next until it yields null, so an empty table leaves objectId
                        // at -1.
                        WorldEntity entity = (WorldEntity)store.entities.getFirst();

                        while( entity != null ) {
                            if( guard <= 1965801875 ) {
                                throw new IllegalStateException();
                            }

                            if( 1461045985 * location.locHash >> 16 == entity.id * -1786860027 ) {
                                if( guard <= 1965801875 ) {
                                    throw new IllegalStateException();
                                }

                                // hashKey is narrowed to an int, so only its low 32 bits are
                                // pushed.
                                objectId = (int)entity.hashKey;
                                break;
                            }

                            entity = (WorldEntity)HashTable.next(store.entities);
                        }
                    }

                    OpTable.values[(RegionTileMap.nextMapId -= 1684678759) * -776631127 - 1] = objectId;
                    return 1;
                }
            } else {
                // Nothing is pushed here, so the value popped above is not restored and the stack
                // ends one value shorter.
                return 2;
            }
        } catch (RuntimeException e) {
            // Every exception, including the IllegalStateException from the guard checks, leaves
            // through ExceptionHelper.wrapError.
            throw ExceptionHelper.wrapError(e, "rl.bd(" + ')');
        }
    }

    /**
     * For a non-null entry this gives the same checked fallback and error tag as valueTextOf, but
     * it is called on the entry itself.
     */
    public String getValueTextChecked( byte i ) {
        try {
            if (this.value == null) {
                if( i == 1 ) {
                    return "";
                } else {
                    throw new IllegalStateException();
                }
            } else {
                return this.value.getValue();
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.at(" + ')');
        }
    }
}
