// Stand-in for Mod Menu's entrypoint type; its defaults need no members.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
}
