// Stand-in for Minecraft's MutableText: a literal (no key) or translatable text with its style; colours are not kept.
package net.minecraft;

import java.util.Arrays;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public class class_5250 implements class_2561 {
    private final String key;
    private final String fallback;
    private final Object[] args;
    private class_2583 style = class_2583.field_24360;

    /**
     * Formatting is dropped here, whereas the game applies it to the style.
     */
    public class_5250 method_27692(class_124 formatting) {return this;}

    public class_5250 method_10862(class_2583 style) {
        this.style = style;
        return this;
    }

    /**
     * The key's translation, else the fallback, else the key, formatted with the args as the game
     * does; a Text argument renders as its own string.
     */
    @Override
    public String getString() {
        if (key == null) {
            return fallback;
        }
        Object[] rendered = Arrays.stream(args).map(arg -> arg instanceof class_2561 text ? text.getString() : arg).toArray();
        return String.format(LANGUAGE.getOrDefault(key, fallback == null ? key : fallback), rendered);
    }
}
