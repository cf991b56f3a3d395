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
import net.runelite.api.Preferences;
import net.runelite.api.hooks.Callbacks;
import unnamed.OptionsScreen;
import unnamed.client;

public final class Host {

    final client client;
    final Map<String, Function<String[], Object>> calls = new LinkedHashMap<>();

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
    }

    static String run(Runnable call) {
        call.run();
        return "ok";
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
        Callbacks callbacks = new Callbacks() {
            @Override
            public void post(Object event) {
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
