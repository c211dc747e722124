// Stand-in for Minecraft's Items: the one item the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42422_ = new Item(); // WOODEN_PICKAXE
}
