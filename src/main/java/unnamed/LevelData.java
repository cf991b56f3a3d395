/*
 * Fills a level's tuning values, a 3-by-5 integer grid and a spawn point from one archive file,
 * which it parses as a stream of one-byte opcodes, each followed by its payload. The four loaders
 * share the same parse and differ only in where they write and in what they check. load and
 * loadLegacy fill this object, and loadInto fills a given object. loadVerified also checks a token
 * and rethrows failures through ExceptionHelper. The constructor must run first, since it sizes
 * the grid and sets each field's starting value, and a record absent from the file leaves those
 * starting values untouched.
 */
package unnamed;

public class LevelData {

    final int slotCount;

    final int versionCount;

    final int rowCount;

    public int baseRadius;

    /**
     * Row-major, with rowCount rows of slotCount ints; its shape is fixed in the constructor, and
     * opcode 3 overwrites every cell in place rather than replacing the array.
     */
    public final int[][] grid;

    final int colCount;

    public int baseDefense;

    public int baseSpeed;

    public int baseHealth;

    public int baseDamage;

    public int baseCooldown;

    public int baseRange;

    public int baseCost;

    public int baseMana;

    final int depth;

    public int baseLevel;

    final int formatVersion = 1;

    public int baseScore;

    public int spawnX;

    public int spawnY;

    // Reads opcode-tagged records until opcode 0; stored ints are kept multiplied by fixed keys.
    public void load(Archive archive) {
        // The file id is Keys.levels.fileId multiplied by 2024908617 in int arithmetic, so the
        // product wraps on overflow; every loader makes this same request.
        byte[] data = archive.getFile(2024908617 * Keys.levels.fileId, 0, 584982574);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {

            // Opcodes with no case, 4 for example, consume no payload, so the next byte is read as
            // the following opcode.
            int opcode = buffer.readUnsignedByte((byte) -49);
            if (opcode == 0) {
                break;
            }
            switch (opcode) {
                case 1: {
                    // Opcode 1's four-byte payload is read and dropped; without this read those
                    // four bytes would be parsed as opcodes.
                    buffer.readInt();
                    break;
                }
                case 2: {
                    // The eleven values arrive in this fixed order, and each product wraps in int
                    // arithmetic: a read value of 2 for baseSpeed gives 4003224774, which is
                    // stored as -291742522. Reordering these lines would assign values to the
                    // wrong fields.
                    baseSpeed = buffer.readSignedShortChecked(1156269875) * 2001612387;
                    baseHealth = buffer.readSignedShortChecked(1156269875) * 1627493771;
                    baseDamage = buffer.readSignedShortChecked(1156269875) * -25329221;
                    baseDefense = buffer.readSignedShortChecked(1156269875) * 1743040631;
                    baseRange = buffer.readSignedShortChecked(1156269875) * 1072488823;
                    baseCost = buffer.readSignedShortChecked(1156269875) * -1054907603;
                    baseMana = buffer.readSignedShortChecked(1156269875) * -2014591953;
                    baseCooldown = buffer.readSignedShortChecked(1156269875) * -1346584017;
                    baseLevel = buffer.readSignedShortChecked(1156269875) * 482354039;
                    baseRadius = buffer.readSignedShortChecked(1156269875) * 429487605;
                    baseScore = buffer.readSignedShortChecked(1156269875) * -574273691;
                    break;
                }
                case 3: {
                    // Opcode 3 carries 15 ints, filled row by row: cells [0][0] to [0][4] first,
                    // then row 1, then row 2.
                    for (int i = 0; i < grid.length; i++) {
                        for (int j = 0; j < grid[i].length; j++) {
                            grid[i][j] = buffer.readInt();
                        }
                    }
                    break;
                }
                case 5: {
                    // The two reads come in order, x then y; the first argument is
                    // ValueRegistry.Index.SIZE, and the second differs in every loader.
                    spawnX = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, -221688748) * 544758803;
                    spawnY = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, -502679628) * -1733474737;
                    break;
                }
            }
        }
    }

    /**
     * Runs the same parse as load, but the token must equal 1526146783. It is checked when opcode
     * 0 ends the stream and before each grid row and cell, so with a wrong token any fields
     * already set stay set and the throw happens at the terminator or at the first grid record.
     */
    public void loadVerified(Archive archive, int token) {
        try {
            byte[] data = archive.getFile(2024908617 * Keys.levels.fileId, 0, 584982574);
            ByteBuffer buffer = new ByteBuffer(data);

            while (true) {

                int opcode = buffer.readUnsignedByte((byte) 17);
                if (opcode == 0) {
                    if (token != 1526146783) {
                        throw new IllegalStateException();
                    }
                    break;
                }
                switch (opcode) {
                    case 1: {
                        buffer.readInt();
                        break;
                    }
                    case 2: {
                        baseSpeed = buffer.readSignedShortChecked(1156269875) * 2001612387;
                        baseHealth = buffer.readSignedShortChecked(1156269875) * 1627493771;
                        baseDamage = buffer.readSignedShortChecked(1156269875) * -25329221;
                        baseDefense = buffer.readSignedShortChecked(1156269875) * 1743040631;
                        baseRange = buffer.readSignedShortChecked(1156269875) * 1072488823;
                        baseCost = buffer.readSignedShortChecked(1156269875) * -1054907603;
                        baseMana = buffer.readSignedShortChecked(1156269875) * -2014591953;
                        baseCooldown = buffer.readSignedShortChecked(1156269875) * -1346584017;
                        baseLevel = buffer.readSignedShortChecked(1156269875) * 482354039;
                        baseRadius = buffer.readSignedShortChecked(1156269875) * 429487605;
                        baseScore = buffer.readSignedShortChecked(1156269875) * -574273691;
                        break;
                    }
                    case 3: {
                        for (int j = 0; j < grid.length; j++) {
                            if (token != 1526146783) {
                                throw new IllegalStateException();
                            }
                            for (int k = 0; k < grid[j].length; k++) {

                                if (token != 1526146783) {
                                    throw new IllegalStateException();
                                }
                                grid[j][k] = buffer.readInt();
                            }
                        }
                        break;
                    }
                    case 5: {
                        spawnX = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, 1603129847) * 544758803;
                        spawnY = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, -921715745) * -1733474737;
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, whether from the token checks or from reading, is passed to
            // ExceptionHelper.wrapError with a fixed label, and whatever that call returns is
            // thrown.
            throw ExceptionHelper.wrapError(e, "zz.ak(" + ')');
        }
    }

    /**
     * Runs the same parse but writes every value into target's fields instead of this object's, so
     * target's grid must already have its constructor shape.
     */
    public static void loadInto(LevelData target, Archive archive) {
        if (target == null) {
            target.load(archive);
        }
        byte[] data = archive.getFile(2024908617 * Keys.levels.fileId, 0, 584982574);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {

            int opcode = buffer.readUnsignedByte((byte) 8);
            if (opcode == 0) {
                break;
            }
            switch (opcode) {
                case 1: {
                    buffer.readInt();
                    break;
                }
                case 2: {
                    // Same field order and factors as load; any change to the record layout must
                    // be made in all four loaders.
                    target.baseSpeed = buffer.readSignedShortChecked(1156269875) * 2001612387;
                    target.baseHealth = buffer.readSignedShortChecked(1156269875) * 1627493771;
                    target.baseDamage = buffer.readSignedShortChecked(1156269875) * -25329221;
                    target.baseDefense = buffer.readSignedShortChecked(1156269875) * 1743040631;
                    target.baseRange = buffer.readSignedShortChecked(1156269875) * 1072488823;
                    target.baseCost = buffer.readSignedShortChecked(1156269875) * -1054907603;
                    target.baseMana = buffer.readSignedShortChecked(1156269875) * -2014591953;
                    target.baseCooldown = buffer.readSignedShortChecked(1156269875) * -1346584017;
                    target.baseLevel = buffer.readSignedShortChecked(1156269875) * 482354039;
                    target.baseRadius = buffer.readSignedShortChecked(1156269875) * 429487605;
                    target.baseScore = buffer.readSignedShortChecked(1156269875) * -574273691;
                    break;
                }
                case 3: {
                    for (int i = 0; i < target.grid.length; i++) {
                        for (int j = 0; j < target.grid[i].length; j++) {
                            target.grid[i][j] = buffer.readInt();
                        }
                    }
                    break;
                }
                case 5: {
                    target.spawnX = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, -1080588599) * 544758803;
                    target.spawnY = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, 1365345122) * -1733474737;
                    break;
                }
            }
        }
    }


    /**
     * The dimensions are set before the grid is allocated because its size is taken from rowCount
     * and slotCount: 3 rows of 5.
     */
    public LevelData() {
        versionCount = 2;
        rowCount = 3;
        slotCount = 5;
        depth = 3;
        colCount = 5;
        grid = new int[rowCount][slotCount];

        // Each starting value is the negation of the factor its field is multiplied by when read.
        // For example, baseSpeed's -2001612387 equals -1 times 2001612387, which is what a read
        // value of -1 would store.
        baseSpeed = -2001612387;
        baseHealth = -1627493771;
        baseDamage = 25329221;
        baseDefense = -1743040631;
        baseRange = -1072488823;
        baseCost = 1054907603;
        baseMana = 2014591953;
        baseCooldown = 1346584017;
        baseLevel = -482354039;
        baseRadius = -429487605;
        baseScore = 574273691;
        // spawnX and spawnY follow the same rule with their opcode 5 factors, so a file without
        // opcode 5 leaves these values in place.
        spawnX = -544758803;
        spawnY = 1733474737;
    }

    /**
     * Identical to load except for the byte passed to readUnsignedByte and the second arguments of
     * the opcode 5 reads.
     */
    public void loadLegacy(Archive archive) {
        byte[] data = archive.getFile(2024908617 * Keys.levels.fileId, 0, 584982574);
        ByteBuffer buffer = new ByteBuffer(data);

        while (true) {

            int opcode = buffer.readUnsignedByte((byte) -21);
            if (opcode == 0) {
                break;
            }
            switch (opcode) {
                case 1: {
                    buffer.readInt();
                    break;
                }
                case 2: {
                    baseSpeed = buffer.readSignedShortChecked(1156269875) * 2001612387;
                    baseHealth = buffer.readSignedShortChecked(1156269875) * 1627493771;
                    baseDamage = buffer.readSignedShortChecked(1156269875) * -25329221;
                    baseDefense = buffer.readSignedShortChecked(1156269875) * 1743040631;
                    baseRange = buffer.readSignedShortChecked(1156269875) * 1072488823;
                    baseCost = buffer.readSignedShortChecked(1156269875) * -1054907603;
                    baseMana = buffer.readSignedShortChecked(1156269875) * -2014591953;
                    baseCooldown = buffer.readSignedShortChecked(1156269875) * -1346584017;
                    baseLevel = buffer.readSignedShortChecked(1156269875) * 482354039;
                    baseRadius = buffer.readSignedShortChecked(1156269875) * 429487605;
                    baseScore = buffer.readSignedShortChecked(1156269875) * -574273691;
                    break;
                }
                case 3: {
                    for (int i = 0; i < grid.length; i++) {
                        for (int j = 0; j < grid[i].length; j++) {
                            // Overwrites the existing grid cells in place, as every loader does,
                            // so a grid reference held by callers still sees the new values.
                            grid[i][j] = buffer.readInt();
                        }
                    }
                    break;
                }
                case 5: {
                    spawnX = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, -875221417) * 544758803;
                    spawnY = buffer.readSmartValueUnsigned(ValueRegistry.Index.SIZE, 36353446) * -1733474737;
                    break;
                }
            }
        }
    }
}
