// Stand-in for playing the game: loads the mods, then reads commands from a script and prints one line a tick.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

public class ScriptRunner {
    private static final Map<String, Integer> KEYS = Map.of("W", 87, "A", 65, "S", 83, "D", 68, "SPACE", 32, "LCTRL", 341, "LSHIFT", 340, "R", 82);
    private static final Map<String, Integer> ARGS = Map.of("fill", 7, "spawn", 3, "mob", 3, "arrow", 6, "look", 2, "tick", 1, "hurt", 1);
    private static int ticks = 0;

    public static void run(InputStream script) throws Exception {
        Minecraft mc = Minecraft.getInstance();
        ModLoader.load();
        mc.startGame();
        BufferedReader reader = new BufferedReader(new InputStreamReader(script));
        int lineNumber = 0;
        for (String line; (line = reader.readLine()) != null; ) {
            lineNumber++;
            String text = line.replaceFirst("#.*", "").trim();
            if (text.isEmpty()) continue;
            try {
                command(mc, text.split("\\s+"));
            } catch (IllegalArgumentException e) {
                System.out.println("line " + lineNumber + ": skipped '" + text + "': " + e.getMessage());
            }
        }
    }

    private static void command(Minecraft mc, String[] w) {
        Integer arity = ARGS.get(w[0]);
        if (arity == null && !w[0].equals("hold") && !w[0].equals("release")) throw new IllegalArgumentException("unknown command");
        if (arity != null && w.length - 1 != arity) throw new IllegalArgumentException(w[0] + " takes " + arity + " values");
        int numbers = w[0].equals("fill") ? 6 : arity == null ? 0 : arity;
        double[] n = new double[numbers + 1];
        for (int i = 1; i <= numbers; i++) n[i] = Double.parseDouble(w[i]);
        switch (w[0]) {
            case "fill" -> {
                Block block = Blocks.BY_NAME.get(w[7].toLowerCase());
                if (block == null) throw new IllegalArgumentException("unknown block " + w[7]);
                for (BlockPos pos : BlockPos.betweenClosed(new BlockPos((int) n[1], (int) n[2], (int) n[3]), new BlockPos((int) n[4], (int) n[5], (int) n[6]))) {
                    mc.level.setBlock(pos, block.defaultBlockState());
                }
            }
            case "spawn" -> {
                mc.player.setPos(n[1], n[2], n[3]);
                mc.player.setDeltaMovement(Vec3.ZERO);
            }
            case "mob" -> mc.spawn(Zombie::new, new Vec3(n[1], n[2], n[3]), Vec3.ZERO);
            case "arrow" -> mc.spawn(Projectile::new, new Vec3(n[1], n[2], n[3]), new Vec3(n[4], n[5], n[6]));
            case "look" -> {
                mc.player.setYRot((float) n[1]);
                mc.player.setXRot((float) n[2]);
            }
            case "hold", "release" -> {
                for (int i = 1; i < w.length; i++) {
                    if (!KEYS.containsKey(w[i])) throw new IllegalArgumentException("unknown key " + w[i]);
                }
                for (int i = 1; i < w.length; i++) KeyMapping.set(KEYS.get(w[i]), w[0].equals("hold"));
            }
            case "tick" -> {
                for (int i = 0; i < (int) n[1]; i++) {
                    mc.tick();
                    print(mc);
                }
            }
            case "hurt" -> mc.serverPlayer().hurt((float) n[1]);
        }
    }

    private static void print(Minecraft mc) {
        String animations = ModLoader.CPM.playing.entrySet().stream().filter(e -> e.getValue() > 0).map(Map.Entry::getKey).collect(Collectors.joining(","));
        String mobs = mc.getSingleplayerServer().overworld().getAllEntities().stream().filter(e -> !(e instanceof Player))
                .map(e -> e.getClass().getSimpleName() + e.position()).collect(Collectors.joining(" "));
        System.out.printf("tick %d pos %s motion %s ground %b water %b health %.1f anim [%s] cpm %s mobs [%s]%n", ++ticks, mc.player.position(),
                mc.player.getDeltaMovement(), mc.player.onGround(), mc.player.isInWater(), mc.serverPlayer().getHealth(), animations,
                ModLoader.CPM.calls, mobs);
        ModLoader.CPM.calls.clear();
    }
}
