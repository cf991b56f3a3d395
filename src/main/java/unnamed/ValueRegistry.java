/*
 * Groups the value-width enums that config records read their fields by.
 */
package unnamed;

/**
 * The widths config records store their values in.
 */
public class ValueRegistry {

    /**
     * A record's index values: SIZE is stored as an unsigned short.
     */
    enum Index implements TypedEntry {
        /**
         * The ValueType is made once here and shared by every user of SIZE.
         */
        SIZE(new ValueType(3));

        final ValueType type;

        Index(ValueType type) {
            this.type = type;
        }

        @Override
        public ValueType getValueType(int guard) {
            return this.type;
        }
    }
}
