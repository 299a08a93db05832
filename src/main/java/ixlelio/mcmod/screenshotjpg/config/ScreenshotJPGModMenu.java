/*
 * Mod Menu entry point that overrides none of the ModMenuApi methods.
 */
package ixlelio.mcmod.screenshotjpg.config;

import com.terraformersmc.modmenu.api.ModMenuApi;

public final class ScreenshotJPGModMenu implements ModMenuApi {
}
