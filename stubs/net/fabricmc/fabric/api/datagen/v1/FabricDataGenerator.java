// Stand-in for Fabric API's data generator: runs each provider that a pack is given.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.class_7225;

@RequiredArgsConstructor
public final class FabricDataGenerator {
    private final FabricDataOutput output;

    public Pack createPack() {return new Pack();}

    public final class Pack {
        @SneakyThrows
        public void addProvider(BiFunction<FabricDataOutput, CompletableFuture<class_7225.class_7874>, FabricLanguageProvider> factory) {
            // Runs the provider at once, whereas Fabric API only registers it to run later.
            factory.apply(output, CompletableFuture.completedFuture(new class_7225.class_7874() {})).run();
        }
    }
}
