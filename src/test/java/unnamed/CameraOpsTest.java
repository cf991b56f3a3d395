/*
 * Checks the summary strings InterfaceScripts.scriptOp returns for camera operations: the return
 * code, the pushed stack and the stored field-of-view, zoom and zoom-limit pairs.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class CameraOpsTest {

    @Test
    void cameraOpsSetAndPushTheFieldOfViewAndZoomWithTheirFallbacksAndLimits() {
        new client(event -> { });
        // The first values, 0 here and -1 below, both show as 256 in the next summary.
        InterfaceScripts.scriptOp(6200, 0, 300);
        InterfaceScripts.scriptOp(6201, -1, 500);
        assertEquals("returned 1, stack [256, 500], fov 256/300, zoom 256/500, zoom limits 0..0 / 0..0",
            InterfaceScripts.scriptOp(6204));
        // Bounds 0, 0 come back as 1..32767, and 500, 300 as 500..500, so a maximum below its
        // minimum is raised to it.
        InterfaceScripts.scriptOp(6202, 0, 0, 500, 300);
        assertEquals("returned 1, stack [256, 300], fov 256/300, zoom 256/500, zoom limits 1..32767 / 500..500",
            InterfaceScripts.scriptOp(6205));
        assertEquals("returned 1, stack [-1, -1]", InterfaceScripts.scriptOp(6203).substring(0, 26));
        assertEquals("returned 2, stack [4]", InterfaceScripts.scriptOp(6300, 4).substring(0, 21));
    }
}
