/*
 * Mixin into class_318 that runs at the end of method_1662 and passes that method's arguments,
 * plus two captured File locals, to MMScreenshotRecorder.jpg. The @Local ordinals select
 * File-typed locals by their position, so any change to the target method's locals would shift
 * which files arrive here. Its priority of 2000 is above the Mixin default of 1000.
 */
package ixlelio.mcmod.screenshotjpg.mixin.minecraft;

import com.llamalad7.mixinextras.sugar.Local;

import java.io.File;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_318;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder;

@Environment(EnvType.CLIENT)
@Mixin(value = class_318.class, priority = 2000)
abstract class MScreenshotRecorder {
    /**
     * TAIL runs just before the target returns, and the PNG may not be on disk yet at that point,
     * which is why the helper polls for it.
     */
    @Inject(at = @At("TAIL"), method = "method_1662(Ljava/io/File;Ljava/lang/String;Lnet/minecraft/class_276;Ljava/util/function/Consumer;)V")
    private static void jpg(File gameDir, @Nullable String fileName, class_276 buffer, Consumer<class_2561> messageReceiver, CallbackInfo ci, @Local(ordinal = 1) File dir, @Local(ordinal = 2) File filePNG) {
        MMScreenshotRecorder.jpg(gameDir, fileName, buffer, messageReceiver, dir, filePNG);
    }
}
