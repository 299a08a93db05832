// Stand-in for Fabric's client launcher and the game around it: loads the mod as fabric.mod.json
// names it, runs its datagen, or takes a screenshot of each frame image named on the command line.
package net.fabricmc.loader.impl.launch.knot;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_318;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.spongepowered.asm.mixin.injection.Inject;

public final class KnotClient {
    public static void main(String[] args) throws Exception {
        // Fabric API runs data generation inside the launched game, while this stub only runs the
        // datagen entrypoints and returns.
        if (Boolean.getBoolean("fabric-api.datagen")) {
            datagen(Path.of(System.getProperty("fabric-api.datagen.output-dir")));
            return;
        }
        Configurator.setRootLevel(Level.INFO);
        System.out.println(load());
        AtomicLong lastMessage = new AtomicLong(System.currentTimeMillis());
        for (String frame : args) {
            File file = new File(frame);
            class_318.method_1662(new File("run"), file.getName(), new class_276(ImageIO.read(file)), text -> {
                lastMessage.set(System.currentTimeMillis());
                System.out.println("[CHAT] " + text.getString());
            });
        }
        // The mod's worker thread never ends, so quit as the player would once the chat is quiet.
        while (System.currentTimeMillis() - lastMessage.get() < 5000) {
            Thread.sleep(100);
        }
        System.exit(0);
    }

    /**
     * Runs each fabric-datagen entrypoint into the output folder.
     */
    public static void datagen(Path output) throws Exception {
        JsonObject mod = resource("fabric.mod.json", JsonObject.class);
        for (DataGeneratorEntrypoint entrypoint : entrypoints(mod, "fabric-datagen", DataGeneratorEntrypoint.class)) {
            entrypoint.onInitializeDataGenerator(new FabricDataGenerator(new FabricDataOutput(mod.get("id").getAsString(), output)));
        }
    }

    /**
     * Loads the mod as the game does: its English language, its entrypoints and the TAIL injectors
     * of its client mixins on class_318. Returns its line in Mod Menu's list.
     */
    public static String load() throws Exception {
        JsonObject mod = resource("fabric.mod.json", JsonObject.class);
        String id = mod.get("id").getAsString();
        class_2561.LANGUAGE.putAll(resource("assets/" + id + "/lang/en_us.json", Map.class));
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            JsonObject mixins = resource(config.getAsString(), JsonObject.class);
            // Fabric Loader also applies a config's common mixins list, but only the client list
            // is read here.
            for (JsonElement mixin : mixins.getAsJsonArray("client")) {
                for (Method method : Class.forName(mixins.get("package").getAsString() + "." + mixin.getAsString()).getDeclaredMethods()) {
                    Inject inject = method.getAnnotation(Inject.class);
                    // Mixin weaves injectors into the target, but here matching methods are only
                    // collected, judged by their first at and first target.
                    if (inject != null && inject.at()[0].value().equals("TAIL") && inject.method()[0].startsWith("method_1662(")) {
                        method.setAccessible(true);
                        class_318.TAIL_INJECTORS.add(method);
                    }
                }
            }
        }
        entrypoints(mod, "main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        entrypoints(mod, "client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        entrypoints(mod, "modmenu", ModMenuApi.class);
        return class_2561.method_43469("modmenu.nameTranslation." + id).getString() + " - " + class_2561.method_43469("modmenu.descriptionTranslation." + id).getString();
    }

    private static <T> List<T> entrypoints(JsonObject mod, String name, Class<T> type) throws ReflectiveOperationException {
        List<T> entrypoints = new ArrayList<>();
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray(name)) {
            // Fabric Loader also accepts entries given as objects or as field and method
            // references, but here each must be a class name with a no-argument constructor.
            entrypoints.add(type.cast(Class.forName(entrypoint.getAsString()).getDeclaredConstructor().newInstance()));
        }
        return entrypoints;
    }

    private static <T> T resource(String name, Class<T> type) throws IOException {
        try (var in = new InputStreamReader(Objects.requireNonNull(KnotClient.class.getClassLoader().getResourceAsStream(name), name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        }
    }
}
