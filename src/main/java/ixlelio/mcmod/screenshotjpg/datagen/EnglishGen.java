/*
 * Supplies the English entries under the same keys as ChineseGen, so each message key gets text in
 * both languages. The mod name reuses NAME_EN, the same fallback text that ScreenshotJPG.name()
 * passes along with NAME_KEY.
 */
package ixlelio.mcmod.screenshotjpg.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.class_7225;

import static ixlelio.mcmod.screenshotjpg.ScreenshotJPG.ID;
import static ixlelio.mcmod.screenshotjpg.ScreenshotJPG.NAME_EN;
import static ixlelio.mcmod.screenshotjpg.ScreenshotJPG.NAME_KEY;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_DELETED;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_IGNORED;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_RATIO;

@SuppressWarnings({"UnstableApiUsage"})
final class EnglishGen extends FabricLanguageProvider {
    EnglishGen(FabricDataOutput dataOutput, CompletableFuture<class_7225.class_7874> registryLookup) {
        // Unlike ChineseGen, no language code is passed here, so the superclass chooses the
        // language.
        super(dataOutput, registryLookup);
    }

    @Override
    public void generateTranslations(class_7225.class_7874 registryLookup, TranslationBuilder b) {
        b.add(NAME_KEY, NAME_EN);
        // Ends with a non-breaking space, the same as the Chinese description.
        final String desc = "Save screenshot in JPG format\u00a0";
        b.add("modmenu.descriptionTranslation." + ID, desc);
        b.add("fml.menu.mods.info.description." + ID, desc);
        // The arguments must keep the order used in MMScreenshotRecorder: PNG size in KB, JPG size
        // in KB, then the JPG as a percentage of the PNG.
        b.add(I18N_RATIO, "The original is %sKB, the compressed is %sKB，the compression ratio is %s%%");
        b.add(I18N_DELETED, "Deleted %s");
        b.add(I18N_IGNORED, "Ignored %s");
    }
}
