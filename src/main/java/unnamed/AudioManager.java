/*
 * Runs the audio side once per frame. tick first advances the area sounds and processes the queued
 * effects. It then updates every ambient source from the local player's position, and last mixes
 * TICK_SAMPLES samples and writes them to the device. start must run first, because tick uses the
 * mixer that start stores in ObjectDefinition.spriteLoader.
 */
package unnamed;

/**
 * The audio tick: each tick the area sounds, the queued sound effects, the ambient sources (heard
 * from the listener's position) and the mixer move on, and the mixed samples go to the sound
 * device.
 */
public class AudioManager {

    /** The sound effects the server queued. */
    static final EffectList effects = new EffectList();
    /** The plane the listener is on; its x and y are client.localPlayerX and localPlayerY. */
    static int plane;
    /** Samples a tick (a frame) takes. */
    static final int TICK_SAMPLES = RenderState.RATE * client.FRAME_MILLIS / 1000;

    /**
     * Makes the mixer and gives the area-sound player the sound archive and the mixer.
     */
    static void start() {
        ObjectDefinition.spriteLoader = new RenderState();
        WorldViewManager.current.setSources(client.archives[4], ObjectDefinition.spriteLoader);
    }

    static void tick(byte guard) {
        WorldViewManager.current.tick(AudioSettings.getAmbientVolume(0), 1, (byte) 0);
        EffectProcessor.processEffects(effects, WorldViewManager.main, ObjectDefinition.spriteLoader, client.archives[4], WorldViewManager.preferences, WorldViewManager.current.useVariant);
        // The player position is stored encoded and decoded here before the ambient update.
        int x = client.localPlayerX * -543324623;
        int y = client.localPlayerY * -736788129;
        for (LinkedNode node = AmbientSoundSource.updater.sentinel.next; node != AmbientSoundSource.updater.sentinel; node = node.next) {
            ((AreaSoundSource) node).update(x, y, plane);
        }
        // Mixing comes last, so the written samples include everything started this tick.
        SoundDevice.write(ObjectDefinition.spriteLoader.mix(TICK_SAMPLES));
    }
}
