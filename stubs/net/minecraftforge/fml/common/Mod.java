// Stand-in for Forge's Mod: marks a mod's main class with its mod id.
package net.minecraftforge.fml.common;

/**
 * Lacks the runtime retention Forge gives Mod, so reflection cannot see it.
 */
public @interface Mod {
    String value();
}
