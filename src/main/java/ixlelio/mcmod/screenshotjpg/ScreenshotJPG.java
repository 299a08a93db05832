/*
 * Holds the mod's id, logger and display name, and builds chat text that starts with that name in
 * brackets. The single-text overload of prefixed passes its text as the only argument to the
 * format overload, which puts name() in front of the arguments. onInitialize has an empty body.
 */
package ixlelio.mcmod.screenshotjpg;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;

public final class ScreenshotJPG implements ModInitializer {
    public static final String ID = "screenshotjpg";
    @ApiStatus.Internal
    public static final Logger LOGGER = LogManager.getLogger(ID);
    public static final String NAME_KEY = "modmenu.nameTranslation." + ID;
    public static final String NAME_EN = "Screenshot JPG";

    @Override
    public void onInitialize() {

    }

    public static @NotNull class_5250 name() {
        return class_2561.method_48321(NAME_KEY, NAME_EN);
    }
    public static @NotNull class_5250 prefixed(class_2561 text) {
        return prefixed("%s", text);
    }

    public static @NotNull class_5250 prefixed(String format, Object... args) {
        // ArrayUtils.addFirst puts name() ahead of args, so the first %s of "[%s] " takes the mod
        // name. For example, prefixed("%s", text) builds the arguments [name(), text] for "[%s]
        // %s".
        return class_2561.method_48322("TODO", "[%s] " + format, ArrayUtils.addFirst(args, name()));
    }
}
