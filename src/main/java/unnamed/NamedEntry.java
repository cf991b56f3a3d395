/*
 * Models a base node that carries a name given at construction: getLabel, getName and getTitle
 * each return that stored name, while type, version and weight are fixed at 1. Two static helpers
 * read a field from another object.
 */
package unnamed;

/**
 * A node which has a name.
 * 
 */
public class NamedEntry extends BaseNode
{

    String name;
    static final int MAX_COUNT = 10;
    final Container container;
    static int counter;
    
    // The stored index is kept multiplied by a fixed constant.
    public static int getIndex(Buffer3 header) {
        // Int multiplication wraps on overflow, so the result is the stored field times the
        // constant, taken modulo 2^32.
        return header.index * 1771220257;
    }
    
    @Override
    public int getType() {
        return 1;
    }
    
    public static byte[] getBytes(ByteBuffer packet) {
        return packet.data;
    }
    
    @Override
    public int getWeight(byte weight) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ly.ak(" + ')');
        }
    }

    @Override
    public String getLabel(int i) {
        try {
            return this.name;
        } catch (RuntimeException e) {
            throw ExceptionHelper.wrapError(e, "ly.ah(" + ')');
        }
    }


    /**
     * No null check is made on name, so a null name would be returned as is by getName, getTitle
     * and getLabel.
     */
    NamedEntry(Container container, String instanceType, String name) {
        super(container, instanceType);
        this.container = container;
        this.name = name;
    }
    
    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getTitle() {
        return this.name;
    }
}
