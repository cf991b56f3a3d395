package unnamed;

/**
 * Excerpt of NameableEntry: stray statics that reach the script engine's stacks and the world's
 * locations (Stack.values/StackPointer, Game.locations, Location, WorldEntity, ActionState and
 * ScriptType) and Buffer3 members no code defines; they move back into NameableEntry.java when
 * those classes are in the build.
 */
public class NameableEntry {

    public static int readFrom( Buffer3 buffer, int i ) {
        if( buffer == null ) {
            buffer.checkIndex(i);
        }

        return buffer.readValue(i, i + 1, 1368701901);
    }

    /**
     * Stores vObj in the array that matches node.type. INT and LONG slots need an Integer or a
     * Long: any other type throws ClassCastException, and null fails on unboxing.
     */
    public static void setNodeValue( ActionState node, int i, Object vObj ) {
        if (node.type == ScriptType.INT) {
            node.intValues[i] = (Integer) vObj;
        } else if (node.type == ScriptType.LONG) {
            node.longValues[i] = (Long) vObj;
        } else {
            node.objectValues[i] = vObj;
        }
    }

    // Handles opcodes 2500-2506 for the location read from the stack; returns 2 for any other opcode.
    static int executeOp( int opcode, Context ctx, boolean flag, int guard ) {
        try {
            // The stack index is adjusted and the location is looked up before the opcode is
            // tested. This also happens when 2 is returned.
            Location location = Game.locations.getLocation(Stack.values[(StackPointer.index -= -1684678759) * -776631127], (byte)23);
            if( 2500 == opcode ) {
                // Each handled opcode writes one value back to the stack and returns 1.
                Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = -450643537 * location.worldX;
                return 1;
            } else if( 2501 == opcode ) {
                // guard must exceed 1965801875, otherwise IllegalStateException is thrown; the
                // same check repeats below.
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = 214412161 * location.regionId;
                    return 1;
                }
            } else if( 2502 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = -1223437005 * location.regionY;
                    return 1;
                }
            } else if( 2503 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = 124430729 * location.rotation;
                    return 1;
                }
            } else if( 2504 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    int[] stack = Stack.values;
                    int index = (StackPointer.index -= 1684678759) * -776631127 - 1;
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
                    Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = 694320263 * location.objectId;
                    return 1;
                }
            } else if( 2506 == opcode ) {
                if( guard <= 1965801875 ) {
                    throw new IllegalStateException();
                } else {
                    int objectId = 694320263 * location.objectId;
                    // -1 means the location holds no object id. The first entity whose id equals
                    // the locHash product shifted right 16 bits supplies one instead. If nothing
                    // matches, -1 is pushed.
                    if( -1 == objectId ) {
                        if( guard <= 1965801875 ) {
                            throw new IllegalStateException();
                        }

                        LocationStore store = Game.locations;
                        WorldEntity entity = (WorldEntity)store.entities.getFirst();

                        while( entity != null ) {
                            if( guard <= 1965801875 ) {
                                throw new IllegalStateException();
                            }

                            if( 1461045985 * location.locHash >> 16 == entity.id * -1786860027 ) {
                                if( guard <= 1965801875 ) {
                                    throw new IllegalStateException();
                                }

                                objectId = (int)entity.value;
                                break;
                            }

                            entity = (WorldEntity)HashTable.next(store.entities);
                        }
                    }

                    Stack.values[(StackPointer.index -= 1684678759) * -776631127 - 1] = objectId;
                    return 1;
                }
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "rl.bd(" + ')');
        }
    }
}
