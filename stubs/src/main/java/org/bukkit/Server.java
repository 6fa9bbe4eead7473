// Stand-in for the Minecraft server (the host): it loads plugins from their jars, keeps the players,
// the commands and the services, and takes players' actions and console commands from standard input.
// Start: java -jar server.jar [--no-vault] PLUGIN.jar...
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import stubs.Points;
import stubs.Vault;

/**
 * Bukkit's Server is an interface that the running game server implements. This is a class
 * instead, and it also reads players' actions from console lines.
 */
public class Server {
    final PluginManager pluginManager = new PluginManager();
    final ConsoleCommandSender console = new ConsoleCommandSender();
    final Logger logger = Logger.getAnonymousLogger();
    final Map<String, Player> players = new LinkedHashMap<>();
    private final ServicesManager servicesManager = new ServicesManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final File pluginsFolder;
    private final Vault vault;
    private final Points points = new Points();

    /** Starts with PlaceholderAPI, the points plugin and, if asked, Vault. */
    public Server(File pluginsFolder, boolean withVault) {
        Bukkit.server = this;
        this.pluginsFolder = pluginsFolder;
        logger.setUseParentHandlers(false);
        logger.addHandler(new Handler() {
            public void publish(LogRecord record) {
                System.out.println("[" + record.getLevel() + "] " + record.getMessage());
                if (record.getThrown() != null) {
                    record.getThrown().printStackTrace(System.out);
                }
            }

            public void flush() {
            }

            public void close() {
            }
        });
        vault = withVault ? new Vault() : null;
        if (vault != null) {
            enable(vault, "name: Vault");
        }
        enable(new JavaPlugin(), "name: PlaceholderAPI");
        enable(points, "{name: PlayerPoints, commands: {points: {}}}");
    }

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        List<String> jars = new ArrayList<>(Arrays.asList(args));
        Server server = new Server(new File("plugins"), !jars.remove("--no-vault"));
        for (String jar : jars) {
            server.load(new File(jar));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            server.console(line);
        }
    }

    /** Loads a plugin from its jar, or from a folder laid out as one, and enables it. */
    public void load(File jar) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Object yaml;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            yaml = new Yaml().load(in);
        }
        PluginDescriptionFile description = new PluginDescriptionFile((Map<?, ?>) yaml);
        enable((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance(), yaml);
    }

    private void enable(JavaPlugin plugin, Object yaml) {
        PluginDescriptionFile description = new PluginDescriptionFile((Map<?, ?>) (yaml instanceof String ? new Yaml().load((String) yaml) : yaml));
        plugin.init(description, new File(pluginsFolder, description.getName()));
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? new ArrayList<String>() : section.getKeys(false)) {
            PluginCommand command = new PluginCommand(name, plugin);
            commands.put(name, command);
            section.getStringList(name + ".aliases").forEach(alias -> commands.put(alias.toLowerCase(), command));
        }
        pluginManager.enablePlugin(plugin);
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    /** Runs a command line, without its "/", for a player or the console, if an enabled plugin has it. */
    boolean dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null || !command.getPlugin().isEnabled()) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }

    /** One line of the console: a player's action, or else a console command. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? players.get(words[0].toLowerCase()) : null;
        if (line.trim().isEmpty()) {
            return;
        } else if (words[0].equals("join")) {
            player = new Player(words[1]);
            players.put(words[1].toLowerCase(), player);
            if (vault != null) {
                vault.depositPlayer(player, Double.parseDouble(words[2]));
            }
            points.set(words[1], Long.parseLong(words[3]));
        } else if (words[0].equals("deny")) {
            players.get(words[1].toLowerCase()).deny(words[2]);
        } else if (player == null) {
            dispatch(console, line);
        } else if (words[1].startsWith("/")) {
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, line.substring(line.indexOf('/')));
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                dispatch(player, event.getMessage().substring(1));
            }
        } else if (words[1].equals("use")) {
            boolean off = words.length > 2 && words[2].equals("off");
            PlayerInventory inventory = player.getInventory();
            pluginManager.callEvent(new PlayerInteractEvent(player, off ? inventory.getItemInOffHand() : inventory.getItemInMainHand(), off ? EquipmentSlot.OFF_HAND : EquipmentSlot.HAND));
        } else if (words[1].equals("click")) {
            int slot = Integer.parseInt(words[2]);
            InventoryClickEvent event = new InventoryClickEvent(player, slot);
            pluginManager.callEvent(event);
            // A click that is not cancelled only swaps the cursor with the slot. In the game,
            // clicking an item onto a stack of the same item adds to that stack instead.
            if (!event.isCancelled()) {
                ItemStack cursor = player.getItemOnCursor();
                player.setItemOnCursor(player.getInventory().getItem(slot));
                player.getInventory().setItem(slot, cursor);
            }
        } else if (words[1].equals("show")) {
            for (int slot = 0; slot <= 40; slot++) {
                if (player.getInventory().getItem(slot) != null) {
                    System.out.println(player.getName() + " slot " + slot + ": " + player.getInventory().getItem(slot));
                }
            }
            System.out.println(player.getName() + " cursor: " + player.getItemOnCursor());
            System.out.println(player.getName() + " money: " + (vault == null ? "no economy" : vault.format(vault.getBalance(player))) + ", points: " + points.get(player.getName()));
        } else {
            dispatch(console, line);
        }
    }
}
