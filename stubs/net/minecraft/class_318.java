// Stand-in for Minecraft's ScreenshotRecorder, ending with the TAIL injectors that Mixin would weave in.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import lombok.SneakyThrows;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class class_318 {
    /**
     * The mixins' TAIL injectors on method_1662, registered by the launcher.
     */
    public static final List<Method> TAIL_INJECTORS = new ArrayList<>();

    @SneakyThrows
    public static void method_1662(File gameDir, String fileName, class_276 framebuffer, Consumer<class_2561> messageReceiver) {
        File dir = new File(gameDir, "screenshots");
        dir.mkdirs();
        File file = new File(dir, fileName);
        // The game saves on its IO worker executor, but here each call starts its own thread, so
        // the injectors below may run before the PNG exists.
        new Thread(() -> save(framebuffer, file, messageReceiver)).start();
        for (Method injector : TAIL_INJECTORS) {
            injector.invoke(null, gameDir, fileName, framebuffer, messageReceiver, new CallbackInfo("method_1662", false), dir, file);
        }
    }

    @SneakyThrows
    private static void save(class_276 framebuffer, File file, Consumer<class_2561> messageReceiver) {
        var out = new ByteArrayOutputStream();
        ImageIO.write(framebuffer.image(), "png", out);
        Files.write(file.toPath(), out.toByteArray());
        messageReceiver.accept(class_2561.method_43469("screenshot.success", class_2561.method_43470(file.getName())));
    }
}
