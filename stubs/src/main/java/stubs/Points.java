// Stand-in for a points plugin, a second currency: the console command "points give|take <player>
// <amount>" and the placeholder %playerpoints_points%, balances kept by player name.
package stubs;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class Points extends JavaPlugin implements CommandExecutor {
    private final Map<String, Long> balances = new HashMap<>();

    @Override
    public void onEnable() {
        getCommand("points").setExecutor(this);
        PlaceholderAPI.register("playerpoints", (player, param) -> param.equals("points") ? String.valueOf(get(player.getName())) : null);
    }

    public long get(String player) {
        return balances.getOrDefault(player, 0L);
    }

    public void set(String player, long points) {
        balances.put(player, points);
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length != 3 || !args[0].matches("give|take") || !args[2].matches("\\d+")) {
            sender.sendMessage("Usage: /points give|take <player> <amount>");
            return true;
        }
        long amount = Long.parseLong(args[2]);
        set(args[1], get(args[1]) + (args[0].equals("give") ? amount : -amount));
        sender.sendMessage(args[1] + " has " + get(args[1]) + " points");
        return true;
    }
}
