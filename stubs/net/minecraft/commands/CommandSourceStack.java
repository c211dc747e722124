// Stand-in for Minecraft's CommandSourceStack: who runs a command and where its answers go.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final Entity entity;
    private final Consumer<Component> receiver;

    public CommandSourceStack(Entity entity, Consumer<Component> receiver) {
        this.entity = entity;
        this.receiver = receiver;
    }

    public Entity m_81373_() { // getEntity: null for the server console
        return entity;
    }

    public void m_81352_(Component message) { // sendFailure
        receiver.accept(message);
    }

    public void m_288197_(Supplier<Component> message, boolean allowLogging) { // sendSuccess
        // Ignores allowLogging, which in Minecraft relays it to ops.
        receiver.accept(message.get());
    }
}
