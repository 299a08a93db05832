// Stand-in for Fabric API's language provider: writes <output>/assets/<mod id>/lang/<code>.json, keys sorted, UTF-8.
package net.fabricmc.fabric.api.datagen.v1.provider;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CompletableFuture;

import com.google.gson.GsonBuilder;

import lombok.AccessLevel;
import lombok.RequiredArgsConstructor;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.minecraft.class_7225;

@RequiredArgsConstructor(access = AccessLevel.PROTECTED)
public abstract class FabricLanguageProvider {
    private final FabricDataOutput dataOutput;
    private final String languageCode;
    private final CompletableFuture<class_7225.class_7874> registryLookup;

    protected FabricLanguageProvider(FabricDataOutput dataOutput, CompletableFuture<class_7225.class_7874> registryLookup) {
        this(dataOutput, "en_us", registryLookup);
    }

    public abstract void generateTranslations(class_7225.class_7874 registryLookup, TranslationBuilder translationBuilder);

    /**
     * Writes synchronously, unlike Fabric API's future-returning run.
     */
    public void run() throws IOException {
        Map<String, String> translations = new TreeMap<>();
        // A repeated key overwrites the earlier value here, whereas Fabric API's builder throws on
        // duplicates.
        generateTranslations(registryLookup.join(), translations::put);
        Path file = dataOutput.path().resolve("assets/" + dataOutput.modId() + "/lang/" + languageCode + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(translations));
    }

    public interface TranslationBuilder {
        void add(String translationKey, String value);
    }
}
