/*
 * Lists 139 opcodes by ordinal and also carries static helpers that refresh which ground item a
 * tile shows. The short refreshTile applies the long one to Scene.currentPlayerGroup. The long one
 * reads the tile's ground stack and updates that view's shownItems map under the packed tile key.
 */
package unnamed;

/**
 * The 139 opcodes RegionSettings.allTypes lists, OP_0 to OP_138.
 */
public enum Opcode {
    OP_0, OP_1, OP_2, OP_3, OP_4, OP_5, OP_6, OP_7, OP_8, OP_9, OP_10, OP_11, OP_12, OP_13,
    OP_14, OP_15, OP_16, OP_17, OP_18, OP_19, OP_20, OP_21, OP_22, OP_23, OP_24, OP_25, OP_26,
    OP_27, OP_28, OP_29, OP_30, OP_31, OP_32, OP_33, OP_34, OP_35, OP_36, OP_37, OP_38, OP_39,
    OP_40, OP_41, OP_42, OP_43, OP_44, OP_45, OP_46, OP_47, OP_48, OP_49, OP_50, OP_51, OP_52,
    OP_53, OP_54, OP_55, OP_56, OP_57, OP_58, OP_59, OP_60, OP_61, OP_62, OP_63, OP_64, OP_65,
    OP_66, OP_67, OP_68, OP_69, OP_70, OP_71, OP_72, OP_73, OP_74, OP_75, OP_76, OP_77, OP_78,
    OP_79, OP_80, OP_81, OP_82, OP_83, OP_84, OP_85, OP_86, OP_87, OP_88, OP_89, OP_90, OP_91,
    OP_92, OP_93, OP_94, OP_95, OP_96, OP_97, OP_98, OP_99, OP_100, OP_101, OP_102, OP_103,
    OP_104, OP_105, OP_106, OP_107, OP_108, OP_109, OP_110, OP_111, OP_112, OP_113, OP_114,
    OP_115, OP_116, OP_117, OP_118, OP_119, OP_120, OP_121, OP_122, OP_123, OP_124, OP_125,
    OP_126, OP_127, OP_128, OP_129, OP_130, OP_131, OP_132, OP_133, OP_134, OP_135, OP_136,
    OP_137, OP_138;

    /**
     * Refreshes the tile on the scene's view (Scene.currentPlayerGroup).
     */
    static void refreshTile(int level, int x, int y, int guard) {
        refreshTile(Scene.currentPlayerGroup, level, x, y, guard);
    }

    /**
     * Shows the first item of the tile's stack on top of the tile, or none when no stack lies
     * there.
     */
    static void refreshTile(PlayerGroup view, int level, int x, int y, int guard) {
        // level must be 0 to 3, and x and y must lie inside the view's width and height, which are
        // the bounds of groundStacks; a tile with no stack holds null.
        EntryQueue stack = view.groundStacks[level][x][y];
        GroundItem top = stack == null ? null : (GroundItem) stack.first();
        // The key packs level, x and y through TilePosition.pack with 0 as the last argument, the
        // packing PlayerGroup documents for shownItems.
        int tile = TilePosition.pack(level, x, y, 0);
        if (top == null) {
            // Removing the entry means a tile whose stack is gone or empty stops showing its old
            // item.
            view.shownItems.remove(tile);
        } else {
            view.shownItems.put(tile, top);
        }
    }
}
