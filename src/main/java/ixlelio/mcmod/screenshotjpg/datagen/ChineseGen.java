/*
 * Supplies the zh_cn entries for the mod name, the description and the three screenshot messages.
 * The same description is stored under both the modmenu and the fml description keys.
 */
package ixlelio.mcmod.screenshotjpg.datagen;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricDataOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricLanguageProvider;
import net.minecraft.class_7225;

import static ixlelio.mcmod.screenshotjpg.ScreenshotJPG.ID;
import static ixlelio.mcmod.screenshotjpg.ScreenshotJPG.NAME_KEY;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_DELETED;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_IGNORED;
import static ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder.I18N_RATIO;

final class ChineseGen extends FabricLanguageProvider {
    ChineseGen(FabricDataOutput dataOutput, CompletableFuture<class_7225.class_7874> registryLookup) {
        super(dataOutput, "zh_cn", registryLookup);
    }

    @Override
    public void generateTranslations(class_7225.class_7874 registryLookup, TranslationBuilder b) {
        b.add(NAME_KEY, "截图JPG");
        final String desc = "把截图用JPG格式重新保存\u00a0";
        b.add("modmenu.descriptionTranslation." + ID, desc);
        b.add("fml.menu.mods.info.description." + ID, desc);
        // The three %s are filled in order with the original size in KB, the compressed size in KB
        // and the percentage, and %% prints a literal percent sign.
        b.add(I18N_RATIO, "原图%sKB，压缩后%sKB，压缩比%s%%");
        b.add(I18N_DELETED, "已删除%s");
        b.add(I18N_IGNORED, "已忽略%s");
    }
}
