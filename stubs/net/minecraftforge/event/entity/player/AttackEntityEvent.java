// Stand-in for Forge's AttackEntityEvent: a player hits an entity.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.eventbus.api.Event;

public class AttackEntityEvent extends Event {
    /**
     * Attacker may be any Entity; Forge requires a Player.
     */
    private final Entity player;
    private final Entity target;

    public AttackEntityEvent(Entity player, Entity target) {
        this.player = player;
        this.target = target;
    }

    public Entity getEntity() {
        return player;
    }

    public Entity getTarget() {
        return target;
    }
}
