/*
 * Builds identifiers in the mod's namespace, taking only the path from the caller.
 */
package ixlelio.mcmod.screenshotjpg.constant;

import net.minecraft.class_2960;

import org.jetbrains.annotations.ApiStatus;

import ixlelio.mcmod.screenshotjpg.ScreenshotJPG;

@ApiStatus.NonExtendable
public interface SJIDs {
    static class_2960 of(String path) {return class_2960.method_60655(ScreenshotJPG.ID, path);}
}
