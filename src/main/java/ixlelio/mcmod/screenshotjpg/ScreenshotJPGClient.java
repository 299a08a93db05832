/*
 * Client-side entry point with an empty initializer; @Environment limits it to the client.
 */
package ixlelio.mcmod.screenshotjpg;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ScreenshotJPGClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}
