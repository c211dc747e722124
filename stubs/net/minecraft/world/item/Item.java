// Stand-in for Minecraft's Item (host program, not rebuilt): a kind of item.
package net.minecraft.world.item;

public class Item {
}
