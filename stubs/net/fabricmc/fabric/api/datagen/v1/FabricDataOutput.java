// Stand-in for Fabric API's data output: the output folder and the mod id.
package net.fabricmc.fabric.api.datagen.v1;

import java.nio.file.Path;

public record FabricDataOutput(String modId, Path path) {
}
