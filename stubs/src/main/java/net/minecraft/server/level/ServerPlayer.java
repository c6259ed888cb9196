// Stand-in for Minecraft's ServerPlayer: the server's copy of the player, moved by the client's movement.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public ServerPlayer(Level level) {
        super(level);
    }

    /** What vanilla's move packet carries; the server counts the fall itself. */
    public void moveFrom(Player client) {
        double dy = client.getY() - getY();
        setSprinting(client.isSprinting());
        setSwimming(client.isSwimming());
        setPose(client.getPose());
        setPos(client.position());
        setDeltaMovement(client.getDeltaMovement());
        setYRot(client.getYRot());
        setXRot(client.getXRot());
        setOnGround(client.onGround());
        checkFallDamage(dy, client.onGround());
    }
}
