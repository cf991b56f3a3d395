// Stand-in for the host program that loads the client: it creates the client, prints every event
// the client posts, starts it, and then reads host calls from standard input, one per line.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.runelite.api.Actor;
import net.runelite.api.ActorSpotAnim;
import net.runelite.api.GraphicsObject;
import net.runelite.api.ModelData;
import net.runelite.api.Preferences;
import net.runelite.api.WorldView;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.hooks.Callbacks;
import net.runelite.api.AmbientSoundEffect;
import unnamed.InterfaceScripts;
import unnamed.OptionsScreen;
import unnamed.SceneDrawing;
import unnamed.SceneScreen;
import unnamed.WorldPointer;
import unnamed.SoundCalls;
import unnamed.client;

public final class Host {

    final client client;
    final Map<String, Function<String[], Object>> calls = new LinkedHashMap<>();
    // The model data the model calls work on: the last one loaded.
    ModelData model;
    // The actor of the last AnimationChanged event.
    static volatile Actor actor;
    // The graphics objects of the GraphicsObjectCreated events, in order.
    static final java.util.List<GraphicsObject> graphicsObjects = new java.util.concurrent.CopyOnWriteArrayList<>();

    Host(client client) {
        this.client = client;
        this.calls.put("getCallbacks", args -> client.getCallbacks());
        Preferences prefs = client.getPreferences();
        this.calls.put("getSoundEffectVolume", args -> prefs.getSoundEffectVolume());
        this.calls.put("setSoundEffectVolume", args -> run(() -> prefs.setSoundEffectVolume(Integer.parseInt(args[0]))));
        this.calls.put("getAreaSoundEffectVolume", args -> prefs.getAreaSoundEffectVolume());
        this.calls.put("setAreaSoundEffectVolume", args -> run(() -> prefs.setAreaSoundEffectVolume(Integer.parseInt(args[0]))));
        this.calls.put("getRememberedUsername", args -> prefs.getRememberedUsername());
        this.calls.put("setRememberedUsername", args -> run(() -> prefs.setRememberedUsername(args[0])));
        this.calls.put("getHideUsername", args -> prefs.getHideUsername());
        this.calls.put("getStructComposition", args -> client.getStructComposition(Integer.parseInt(args[0])));
        this.calls.put("getObjectDefinition", args -> client.getObjectDefinition(Integer.parseInt(args[0])));
        this.calls.put("option", args -> run(() -> OptionsScreen.set(args[0], args[1])));
        this.calls.put("options", args -> OptionsScreen.show(args.length > 0 ? args[0] : null));
        this.calls.put("addFriend", args -> run(() -> InterfaceScripts.addFriend(args[0])));
        this.calls.put("removeFriend", args -> run(() -> InterfaceScripts.removeFriend(args[0])));
        this.calls.put("addIgnore", args -> run(() -> InterfaceScripts.addIgnore(args[0])));
        this.calls.put("removeIgnore", args -> run(() -> InterfaceScripts.removeIgnore(args[0])));
        this.calls.put("friends", args -> InterfaceScripts.friends());
        this.calls.put("chat", args -> InterfaceScripts.chat());
        this.calls.put("scriptOp", args -> InterfaceScripts.scriptOp(i(args[0]),
            Arrays.stream(args, 1, args.length).mapToInt(Host::i).toArray()));
        this.calls.put("clan", args -> InterfaceScripts.clan(i(args[0])));
        this.calls.put("placeSceneEntry", args -> run(() -> InterfaceScripts.placeSceneEntry(i(args[0]))));
        this.calls.put("click", args -> run(() -> InterfaceScripts.click(i(args[0]), i(args[1]), i(args[2]))));
        this.calls.put("clanAction", args -> run(() -> InterfaceScripts.clanAction(i(args[0]), i(args[1]),
            Boolean.parseBoolean(args[2]))));
        this.calls.put("sendPacket", args -> run(() -> InterfaceScripts.sendPacket(i(args[0]), i(args[1]), i(args[2]),
            Boolean.parseBoolean(args[3]))));
        this.calls.put("scene", args -> args.length == 0 ? SceneScreen.show() : SceneScreen.tile(i(args[0]), i(args[1])));
        this.calls.put("sections", args -> SceneScreen.sections());
        this.calls.put("mapPoint", args -> args.length == 3 ? SceneScreen.toDisplay(i(args[0]), i(args[1]), i(args[2]))
            : SceneScreen.toSource(i(args[0]), i(args[1])));
        this.calls.put("loadModel", args -> {
            ModelData loaded = client.loadModel(Integer.parseInt(args[0]));
            this.model = loaded == null ? this.model : loaded;
            return loaded == null ? "no model " + args[0] : summary(loaded);
        });
        this.calls.put("rotate", args -> summary(switch (args[0]) {
            case "90" -> this.model.rotateY90Ccw();
            case "180" -> this.model.rotateY180Ccw();
            case "270" -> this.model.rotateY270Ccw();
            default -> throw new IllegalArgumentException("rotate by 90, 180 or 270");
        }));
        this.calls.put("translate", args -> summary(this.model.translate(i(args[0]), i(args[1]), i(args[2]))));
        this.calls.put("scale", args -> summary(this.model.scale(i(args[0]), i(args[1]), i(args[2]))));
        this.calls.put("recolor", args -> summary(this.model.recolor((short) i(args[0]), (short) i(args[1]))));
        this.calls.put("retexture", args -> summary(this.model.retexture((short) i(args[0]), (short) i(args[1]))));
        this.calls.put("ambientSounds", args -> {
            StringBuilder text = new StringBuilder();
            for (AmbientSoundEffect sound : client.getAmbientSoundEffects()) {
                text.append(text.length() == 0 ? "" : "; ").append("sound ").append(sound.getSoundEffectId())
                    .append(" plane ").append(sound.getPlane()).append(" background ")
                    .append(Arrays.toString(sound.getBackgroundSoundEffectIds()));
            }
            return text.length() == 0 ? "no ambient sounds" : text;
        });
        this.calls.put("listener", args -> run(() -> SoundCalls.listener(i(args[0]), i(args[1]), i(args[2]))));
        this.calls.put("loadArea", args -> SoundCalls.loadArea(i(args[0]), args.length > 1 && args[1].equals("fade"),
            args.length > 2 && args[2].equals("variant")));
        this.calls.put("unloadArea", args -> run(() -> SoundCalls.unloadArea(args.length > 0 && args[0].equals("fade"))));
        this.calls.put("mixer", args -> SoundCalls.mixer());
        this.calls.put("light", args -> args.length == 0 ? this.model.light()
            : this.model.light(i(args[0]), i(args[1]), i(args[2]), i(args[3]), i(args[4])));
        this.calls.put("drawCallbacks", args -> run(() -> client.setDrawCallbacks(
            view -> System.out.println("draw callbacks: despawnWorldView " + view))));
        this.calls.put("worldViews", args -> {
            StringBuilder list = new StringBuilder();
            for (WorldView view : client.getTopLevelWorldView().worldViews()) {
                list.append(list.length() == 0 ? "" : "\n").append(view);
            }
            return list.length() == 0 ? "no world views" : list;
        });
        this.calls.put("viewAt", args -> WorldPointer.viewAt(i(args[0]), i(args[1])));
        this.calls.put("animation", args -> actor == null ? "no actor yet"
            : "sequence " + actor.getAnimation() + " frame " + actor.getAnimationFrame() + " sub-frame "
            + actor.getAnimationSubFrame() + " cycle " + actor.getAnimationCycle()
            + (args.length == 0 ? "" : "; bone " + args[0] + " " + actor.getBonePose(i(args[0]))));
        this.calls.put("graphicsObjects", args -> {
            // Read between two frames of the client, as its drawing would.
            synchronized (client) {
                return graphicsObjects();
            }
        });
        this.calls.put("finishGraphicsObject", args -> run(() -> {
            synchronized (client) {
                graphicsObjects.get(i(args[0])).setFinished(true);
            }
        }));
        this.calls.put("spotAnim", args -> {
            synchronized (client) {
                ActorSpotAnim spot = SceneDrawing.spotAnim(i(args[0]), i(args[1]));
                return spot == null ? "no spot animation" : "id " + spot.getId() + " height " + spot.getHeight() + " frame "
                    + spot.getFrame() + " cycle " + spot.getCycle() + " start cycle " + spot.getStartCycle() + "; "
                    + SceneDrawing.model(spot);
            }
        });
        this.calls.put("setSpotAnim", args -> run(() -> {
            synchronized (client) {
                ActorSpotAnim spot = SceneDrawing.spotAnim(i(args[0]), i(args[1]));
                spot.setHeight(i(args[2]));
                spot.setFrame(i(args[3]));
            }
        }));
        this.calls.put("visibilityFilter", args -> run(() -> {
            int refused = args.length == 0 ? 0 : i(args[0]);
            client.setVisibilityFilter(args.length == 0 ? null : id -> id != refused);
        }));
        this.calls.put("gameCycle", args -> client.getGameCycle());
    }

    static String graphicsObjects() {
        StringBuilder list = new StringBuilder();
        for (int n = 0; n < graphicsObjects.size(); n++) {
            GraphicsObject g = graphicsObjects.get(n);
            list.append(n == 0 ? "" : "\n").append(n).append(": id ").append(g.getId()).append(" at ")
                .append(g.getLocation()).append(" level ").append(g.getLevel()).append(" z ").append(g.getZ())
                .append(" start cycle ").append(g.getStartCycle()).append(" animation ").append(g.getAnimation())
                .append(" frame ").append(g.getAnimationFrame()).append(" finished ").append(g.finished())
                .append("; ").append(SceneDrawing.model(g));
        }
        return list.length() == 0 ? "no graphics objects" : list.toString();
    }

    static String run(Runnable call) {
        call.run();
        return "ok";
    }

    static int i(String word) {
        return Integer.decode(word);
    }

    static String summary(ModelData m) {
        return m.getVerticesCount() + " vertices x " + Arrays.toString(m.getVerticesX()) + " y "
            + Arrays.toString(m.getVerticesY()) + " z " + Arrays.toString(m.getVerticesZ()) + ", "
            + m.getFaceCount() + " faces colours " + Arrays.toString(m.getFaceColors()) + " textures "
            + Arrays.toString(m.getFaceTextures());
    }

    /**
     * Runs one call line (a word and its arguments) and gives back what to print.
     */
    String call(String line) {
        String[] words = line.trim().split("\\s+");
        Function<String[], Object> call = this.calls.get(words[0]);
        if (call == null) {
            return "unknown call " + words[0] + "; calls: " + String.join(" ", this.calls.keySet());
        }
        try {
            return String.valueOf(call.apply(Arrays.copyOfRange(words, 1, words.length)));
        } catch (RuntimeException e) {
            return "error: " + e;
        }
    }

    public static void main(String[] args) throws IOException {
        // Only post has a body here, and it prints each event after noting the actor and graphics
        // objects that the host calls read; the RuneLite client's Callbacks implementation instead
        // hands each event to its event bus for subscribers.
        Callbacks callbacks = new Callbacks() {
            @Override
            public void post(Object event) {
                if (event instanceof AnimationChanged changed) {
                    actor = changed.getActor();
                }
                if (event instanceof GraphicsObjectCreated created) {
                    graphicsObjects.add(created.getGraphicsObject());
                }
                System.out.println("event: " + event);
            }

            @Override
            public String toString() {
                return "host callbacks";
            }
        };
        client client = new client(callbacks);
        client.start();
        Host host = new Host(client);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("host> ");
        System.out.flush();
        for (String line; (line = in.readLine()) != null; ) {
            if (!line.isBlank()) {
                System.out.println(host.call(line));
            }
            System.out.print("host> ");
            System.out.flush();
        }
        System.out.println();
        client.stop();
    }
}
