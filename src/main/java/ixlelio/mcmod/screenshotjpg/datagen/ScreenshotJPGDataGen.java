/*
 * Data-generation entry point that adds both language providers to one pack, so a datagen run
 * writes the Chinese and English translation files together.
 */
package ixlelio.mcmod.screenshotjpg.datagen;

import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;

public final class ScreenshotJPGDataGen implements DataGeneratorEntrypoint {
    @Override
    public void onInitializeDataGenerator(FabricDataGenerator g) {
        var pack = g.createPack();
        pack.addProvider(ChineseGen::new);
        pack.addProvider(EnglishGen::new);
    }
}
