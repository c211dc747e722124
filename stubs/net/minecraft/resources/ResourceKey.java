// Stand-in for Minecraft's ResourceKey: one per dimension, equal only to itself.
package net.minecraft.resources;

public class ResourceKey<T> {
}
