/*
 * Converts a new PNG screenshot to JPEG on a single background thread and reports the result
 * through the given message receiver. The task waits until the PNG can be decoded, draws it into
 * an RGB image and encodes that to JPEG in memory. It then compares byte sizes: the JPG is written
 * and the PNG deleted only when the JPG is smaller. Otherwise the PNG is left alone and an
 * "ignored" message is sent.
 */
package ixlelio.mcmod.screenshotjpg.mixins.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import lombok.experimental.UtilityClass;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_276;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

import ixlelio.mcmod.screenshotjpg.ScreenshotJPG;

@ApiStatus.Internal
@UtilityClass
public class MMScreenshotRecorder {
    /**
     * These keys are shared with ChineseGen and EnglishGen through static imports, so the
     * generated language files and these lookups always use the same strings.
     */
    public static final String I18N_RATIO = "screenshotjpg.ratio";
    public static final String I18N_DELETED = "screenshotjpg.delted";
    public static final String I18N_IGNORED = "screenshotjpg.ignored";
    /**
     * A single thread runs the conversions one at a time in submission order, away from the thread
     * that recorded the screenshot.
     */
    private static final ExecutorService THREAD_POOL = Executors.newSingleThreadExecutor();

    /**
     @see net.minecraft.class_318#method_1662(File, String, class_276, Consumer)
     */
    public static void jpg(File gameDir, @Nullable String fileName, class_276 buffer, Consumer<class_2561> messageReceiver, File dir, File filePNG) {
        THREAD_POOL.execute(() -> {
            Path pathPNG = filePNG.toPath();
            try {
                BufferedImage imagePNG = null;
                // the PNG is written asynchronously, so poll for it a limited number of times
                for (int i = 0; i < 200 && imagePNG == null; i++) {
                    // Polls up to 200 times with a 500 ms wait each, so the PNG gets at most about
                    // 100 seconds to appear and decode before giving up.
                    Thread.sleep(500);
                    // ImageIO.read returns null when no reader accepts the stream, and a partly
                    // written file can throw, so both cases leave imagePNG null and the loop tries
                    // again.
                    if (Files.exists(pathPNG)) {
                        try (var in = Files.newInputStream(pathPNG)) {
                            imagePNG = ImageIO.read(in);
                        } catch (IOException e) {
                            // still being written: poll again
                        }
                    }
                }
                if (imagePNG == null) {
                    // Reached after all 200 tries fail; the problem is only logged, and nothing is
                    // sent to the message receiver.
                    ScreenshotJPG.LOGGER.warn("截图后100秒仍未读取到文件{}", pathPNG.getFileName());
                    return;
                }
                // Drawing into a TYPE_INT_RGB image drops any alpha channel and gives the JPEG
                // writer an image type without transparency.
                BufferedImage imageJPG = new BufferedImage(imagePNG.getWidth(), imagePNG.getHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics2D graphics = imageJPG.createGraphics();
                graphics.drawImage(imagePNG, 0, 0, null);
                graphics.dispose();
                String leafPNG = pathPNG.getFileName().toString();
                // "shot.png" becomes "shot.jpg". The check is case-sensitive, so "shot.PNG"
                // becomes "shot.PNG.jpg".
                String leafJPG = leafPNG.endsWith(".png") ? leafPNG.replaceFirst("\\.png$", ".jpg") : leafPNG + ".jpg";
                Path pathJPG = pathPNG.getParent().resolve(leafJPG);
                byte[] bytes;
                try (var out = new ByteArrayOutputStream()) {
                    // ImageIO.write returns false when no writer handles the format; the task then
                    // stops and writes no file.
                    if (!ImageIO.write(imageJPG, "JPG", out)) {
                        ScreenshotJPG.LOGGER.error("写入图片{}失败", leafJPG);
                        return;
                    }
                    bytes = out.toByteArray();
                }
                // The PNG size is read here, before any delete, and is compared below with the
                // size of the JPEG held in memory.
                final long sizePNG = Files.size(pathPNG);
                final int sizeJPG = bytes.length;
                // Shifting right by 10 divides by 1024 and drops the remainder. For example, a
                // 2,048,000-byte PNG and a 512,000-byte JPG give 2000 KB, 500 KB and a ratio of
                // 512000*100/2048000 = 25. The 100L keeps the multiplication in long arithmetic.
                messageReceiver.accept(ScreenshotJPG.prefixed(class_2561.method_43469(I18N_RATIO, sizePNG >> 10, sizeJPG >> 10, sizeJPG * 100L / sizePNG)).method_27692(class_124.field_1063));
                // If the JPG is the same size or larger, no JPG is written and the PNG is kept.
                if (sizePNG > sizeJPG) {
                    Files.write(pathJPG, bytes);
                    // Shows leafJPG with a click event (class_2558) that carries the JPG's
                    // absolute path.
                    messageReceiver.accept(ScreenshotJPG.prefixed(class_2561.method_43469("screenshot.success", class_2561.method_43470(leafJPG).method_10862(class_2583.field_24360.method_30938(true).method_10958(new class_2558(class_2558.class_2559.field_11746, pathJPG.toAbsolutePath().toString()))))));
                    // The PNG is deleted only after Files.write returns. If the write throws, the
                    // catch below skips the delete and the original stays.
                    Files.delete(pathPNG);
                    messageReceiver.accept(ScreenshotJPG.prefixed(class_2561.method_43469(I18N_DELETED, leafPNG)).method_27692(class_124.field_1063));
                } else {
                    messageReceiver.accept(ScreenshotJPG.prefixed(class_2561.method_43469(I18N_IGNORED, leafPNG)).method_27692(class_124.field_1063));
                }
            } catch (Exception e) {
                // Any failure, including an interrupt during the sleep, is logged and ends this
                // screenshot's task without sending a chat message.
                ScreenshotJPG.LOGGER.catching(e);
            }
        });
    }


}
