/*
 * Runs the mod end to end against the stubbed game. loadMod loads it once through KnotClient, and
 * each screenshot test saves a frame through class_318.method_1662 into one shared temporary game
 * folder. The test then reads the game's and the mod's chat messages from a queue in arrival
 * order. The files left behind show the outcome, and the last two tests check the mod's helpers
 * and its data generation.
 */
package ixlelio.mcmod.screenshotjpg;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_276;
import net.minecraft.class_318;
import net.minecraft.class_5250;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ixlelio.mcmod.screenshotjpg.constant.SJIDs;
import ixlelio.mcmod.screenshotjpg.mixins.minecraft.MMScreenshotRecorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScreenshotJPGTest {
    @TempDir
    static Path gameDir;
    private static String modMenuLine;

    @BeforeAll
    static void loadMod() throws Exception {
        modMenuLine = KnotClient.load();
    }

    private static BufferedImage noise(int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seed 1 gives the same pixels on every run.
        image.setRGB(0, 0, width, height, new Random(1).ints(width * height).toArray(), 0, width);
        return image;
    }

    private static BlockingQueue<class_2561> screenshot(String fileName, BufferedImage frame) {
        BlockingQueue<class_2561> chat = new LinkedBlockingQueue<>();
        // The stub writes the PNG on another thread, so this returns at once and results come only
        // through the queue.
        class_318.method_1662(gameDir.toFile(), fileName, new class_276(frame), chat::add);
        return chat;
    }

    private static class_2561 next(BlockingQueue<class_2561> chat) throws InterruptedException {
        // After 20 quiet seconds poll gives null, which fails the test with this message instead
        // of hanging it.
        return Objects.requireNonNull(chat.poll(20, TimeUnit.SECONDS), "no chat message");
    }

    @Test
    void modMenuShowsTheTranslatedNameAndDescription() {
        // load() joins name and description with ' - ' alone, so the trailing no-break space comes
        // from the description translation.
        assertEquals("Screenshot JPG - Save screenshot in JPG format\u00a0", modMenuLine);
    }

    @Test
    void noisyFrameIsSavedAsJpgAndItsPngDeleted() throws Exception {
        Path png = gameDir.resolve("screenshots/noisy.png");
        Path jpg = gameDir.resolve("screenshots/noisy.jpg");
        var chat = screenshot("noisy.png", noise(320, 200));
        assertEquals("Saved screenshot as noisy.png", next(chat).getString());
        // The PNG must still exist here, right after the game's message, for its size to be read.
        long sizePNG = Files.size(png);
        String ratio = next(chat).getString();
        class_5250 saved = (class_5250) next(chat);
        assertEquals("[Screenshot JPG] Deleted noisy.png", next(chat).getString());
        long sizeJPG = Files.size(jpg);
        // Sizes are whole kilobytes and the ratio is an integer percent: a 200000-byte PNG and a
        // 50000-byte JPG give 195KB, 48KB and 25%.
        assertEquals("[Screenshot JPG] The original is " + (sizePNG >> 10) + "KB, the compressed is " + (sizeJPG >> 10)
                + "KB，the compression ratio is " + sizeJPG * 100 / sizePNG + "%", ratio);
        assertEquals("[Screenshot JPG] Saved screenshot as noisy.jpg", saved.getString());
        // The saved message's second argument is a text whose first argument is the link.
        class_5250 link = (class_5250) ((class_5250) saved.getArgs()[1]).getArgs()[0];
        assertEquals(new class_2558(class_2558.class_2559.field_11746, jpg.toAbsolutePath().toString()), link.getStyle().clickEvent());
        BufferedImage image = ImageIO.read(jpg.toFile());
        assertEquals(List.of(320, 200), List.of(image.getWidth(), image.getHeight()));
        assertFalse(Files.exists(png));
    }

    @Test
    void flatFrameWhoseJpgIsNotSmallerKeepsItsPng() throws Exception {
        // A fresh TYPE_INT_RGB image is all black, and its first two messages are skipped
        // unchecked.
        var chat = screenshot("flat.png", new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB));
        next(chat);
        next(chat);
        assertEquals("[Screenshot JPG] Ignored flat.png", next(chat).getString());
        assertTrue(Files.exists(gameDir.resolve("screenshots/flat.png")));
        assertFalse(Files.exists(gameDir.resolve("screenshots/flat.jpg")));
    }

    @Test
    void upperCasePngNameGetsJpgAppended() throws Exception {
        var chat = screenshot("upper.PNG", noise(64, 64));
        for (int i = 0; i < 3; i++) {
            next(chat);
        }
        assertEquals("[Screenshot JPG] Deleted upper.PNG", next(chat).getString());
        // The JPG name appends .jpg to the whole name instead of replacing .PNG.
        assertTrue(Files.exists(gameDir.resolve("screenshots/upper.PNG.jpg")));
    }

    @Test
    void pngThatAppearsAfterSixSecondsHalfWrittenIsStillConverted() throws Exception {
        Path dir = Files.createDirectories(gameDir.resolve("late"));
        Path png = dir.resolve("late.png");
        BlockingQueue<class_2561> chat = new LinkedBlockingQueue<>();
        // Calls MMScreenshotRecorder.jpg directly, with no framebuffer and no game save. The PNG
        // is then written by hand: nothing for six seconds, then half the bytes, then all of them
        // a second later.
        MMScreenshotRecorder.jpg(gameDir.toFile(), "late.png", null, chat::add, dir.toFile(), png.toFile());
        Thread.sleep(6000);
        var bytes = new ByteArrayOutputStream();
        ImageIO.write(noise(64, 64), "png", bytes);
        Files.write(png, Arrays.copyOf(bytes.toByteArray(), bytes.size() / 2));
        Thread.sleep(1000);
        Files.write(png, bytes.toByteArray());
        // Only the mod writes to this queue, so its third message must be the deletion.
        next(chat);
        next(chat);
        assertEquals("[Screenshot JPG] Deleted late.png", next(chat).getString());
    }

    @Test
    void prefixedKeepsPercentSignsAndIdsAreNamespaced() {
        // A % in the text must come through prefixing unchanged.
        assertEquals("[Screenshot JPG] 100% done", ScreenshotJPG.prefixed(class_2561.method_43470("100% done")).getString());
        assertEquals("screenshotjpg:x", SJIDs.of("x").toString());
    }

    @Test
    void datagenWritesExactlyTheCommittedLanguageFiles(@TempDir Path output) throws Exception {
        KnotClient.datagen(output);
        // These are relative paths, so the test must run from the project root.
        Path lang = Path.of("assets/screenshotjpg/lang");
        try (var files = Files.walk(output)) {
            assertEquals(2, files.filter(Files::isRegularFile).count());
        }
        for (String file : List.of("en_us.json", "zh_cn.json")) {
            assertEquals(Files.readString(Path.of("src/main/generated").resolve(lang).resolve(file)), Files.readString(output.resolve(lang).resolve(file)));
        }
    }
}
