package unnamed;

/**
 * Piece of NameEntry.java (not NameEntry.2.java, which is another class): the scene-load step
 * waits for the scene and world classes (SceneLoader, Scene, PlayerGroup, ClientState and the
 * client's loading fields), then moves back into NameEntry.java.
 */
public class NameEntry {

    /**
     * Meant to be called repeatedly. The first call starts a loader and later calls finish the
     * load once that loader reports ready.
     */
    static void beginLoad(PlayerGroup group, byte unused) {
        int state = ClientState.currentState.getStateId();
        // Only valid in states 25 or 30 while a scene load is in progress.
        if (!client.$assertionsOff && state != 25 && state != 30) {
            throw new AssertionError();
        }

        if (!client.$assertionsOff && !client.sceneLoading) {
            throw new AssertionError();
        }

        if (client.pendingLoader != null) {
            if (client.pendingLoader.isReady()) {
                SceneLoader loader = client.pendingLoader;
                // pendingLoader and loadingFlag are cleared before the callback, so the next call
                // starts fresh instead of finishing the same loader twice.
                client.pendingLoader = null;
                client.loadingFlag = false;
                client.onLoaderReady(loader);
                // sceneLoading drops only after onLoaderReady has run.
                client.sceneLoading = false;
                SceneHolder.activeGroup = null;
            }
        } else {
            SceneLoader loader = new SceneLoader(
                    client.displayContext, 0, group, client.platform);

            // Spawn values are copied into the group before the loader starts.
            group.spawnX = loader.spawn.x;
            group.spawnY = loader.spawn.y;
            group.spawnPlane = loader.spawn.level;

            if (!client.$assertionsOff && Scene.currentPlayerGroup != group) {
                throw new AssertionError();
            }

            // Relies on the assertion above that the current group is the one passed in.
            loader.groupId = Scene.currentPlayerGroup.id * -457350413;

            if (!client.$assertionsOff && SceneHolder.activeGroup != group) {
                throw new AssertionError();
            }

            if (!client.$assertionsOff && client.loadingFlag) {
                throw new AssertionError();
            }

            // loadingFlag is set before pendingLoader is published and the loader started. The
            // assertion above requires it to be false on entry.
            client.loadingFlag = true;

            if (!client.$assertionsOff && client.pendingLoader != null) {
                throw new AssertionError();
            }

            client.pendingLoader = loader;
            // Started last, once every field it reads has been set.
            loader.start();
        }
    }
}
