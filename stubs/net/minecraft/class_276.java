// Stand-in for Minecraft's Framebuffer: holds the frame image.
package net.minecraft;

import java.awt.image.BufferedImage;

public record class_276(BufferedImage image) {
}
