// Stand-in for Minecraft's Text: builds literal and translatable texts, and holds the loaded language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public interface class_2561 {
    /**
     * The loaded language, key to pattern: the game's own texts that the mod uses, then those the
     * launcher loads.
     */
    Map<String, String> LANGUAGE = new HashMap<>(Map.of("screenshot.success", "Saved screenshot as %s"));

    String getString();

    static class_5250 method_43470(String literal) {return new class_5250(null, literal, new Object[0]);}

    static class_5250 method_43469(String key, Object... args) {return new class_5250(key, null, args);}

    static class_5250 method_48321(String key, String fallback) {return new class_5250(key, fallback, new Object[0]);}

    static class_5250 method_48322(String key, String fallback, Object... args) {return new class_5250(key, fallback, args);}
}
