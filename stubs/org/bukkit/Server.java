// Stand-in for the Minecraft server, the plug-in's host: in memory, it loads and enables the
// plug-ins and turns a player's actions into the events they fire. Its main method runs it from
// console lines.
package org.bukkit;

import com.palmergames.bukkit.towny.object.Resident;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownyUniverse;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.milkbowl.vault.economy.Economy;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server
{
    static final Map<String, String> STAND_INS = Map.of("Vault", "net.milkbowl.vault.Vault",
        "Towny", "com.palmergames.bukkit.towny.Towny", "Companies", "com.telsabex.companies.Companies");

    File pluginsFolder;
    PluginManager pluginManager = new PluginManager();
    BukkitScheduler scheduler = new BukkitScheduler();
    ServicesManager servicesManager = new ServicesManager();
    LinkedHashMap<String, World> worlds = new LinkedHashMap<String, World>();
    LinkedHashMap<String, Player> players = new LinkedHashMap<String, Player>();
    // The project's plug-in, loaded from plugin.yml, and its commands by name and alias.
    JavaPlugin project;
    HashMap<String, Command> commands = new HashMap<String, Command>();

    public Server(File pluginsFolder)
    {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder()
    {
        return pluginsFolder;
    }

    public PluginManager getPluginManager()
    {
        return pluginManager;
    }

    public BukkitScheduler getScheduler()
    {
        return scheduler;
    }

    public ServicesManager getServicesManager()
    {
        return servicesManager;
    }

    public Collection<Player> getOnlinePlayers()
    {
        return players.values();
    }

    public Player getPlayer(String name)
    {
        // Exact, case-sensitive lookup, while Bukkit's getPlayer also matches an online player by
        // the start of the name, ignoring case.
        return players.get(name);
    }

    /**
     * A world is made when first named.
     */
    public World getWorld(String name)
    {
        // Any new name creates a world here, while Bukkit's Server.getWorld returns null when no
        // world has that name.
        return worlds.computeIfAbsent(name, World::new);
    }

    /**
     * Loads the named stand-in plug-ins, then the project's from plugin.yml.
     */
    public void load(String... standIns) throws Exception
    {
        for (String name : standIns)
        {
            pluginManager.addPlugin((Plugin) Class.forName(STAND_INS.get(name)).getDeclaredConstructor().newInstance());
        }
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
        project = (JavaPlugin) Class.forName(description.getString("main")).getDeclaredConstructor().newInstance();
        pluginManager.addPlugin(project);
        for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
        {
            Command command = new Command(name.toString());
            commands.put(command.getName(), command);
            for (String alias : description.getStringList("commands." + name + ".aliases")) commands.put(alias, command);
        }
    }

    public void enable()
    {
        for (Plugin plugin : pluginManager.getPlugins()) plugin.onEnable();
    }

    public void stop()
    {
        for (Plugin plugin : pluginManager.getPlugins()) plugin.onDisable();
    }

    public Player join(String name, String world, String... permissions)
    {
        Player player = new Player(name, getWorld(world), permissions);
        players.put(name, player);
        return player;
    }

    public Block getBlock(String world, int x, int y, int z)
    {
        return getWorld(world).getBlockAt(new Location(getWorld(world), x, y, z));
    }

    public void setBlock(String world, int x, int y, int z, Material type)
    {
        getBlock(world, x, y, z).setType(type);
    }

    /**
     * A standing sign in the player's world; the lines stay unless the sign was broken.
     */
    public void placeSign(Player player, int x, int y, int z, String... text)
    {
        Block block = getBlock(player.getWorld().getName(), x, y, z);
        block.setType(Material.OAK_SIGN);
        String[] lines = Arrays.copyOf(text, 4);
        for (int i = 0; i < 4; i++) if (lines[i] == null) lines[i] = "";
        SignChangeEvent event = new SignChangeEvent(block, player, lines);
        pluginManager.callEvent(event);
        if (block.getType() != Material.OAK_SIGN) return;
        for (int i = 0; i < 4; i++) ((Sign) block.getState()).setLine(i, lines[i]);
    }

    /**
     * A right click; a chest the event left uncancelled shows its contents.
     */
    public void click(Player player, int x, int y, int z)
    {
        Block block = getBlock(player.getWorld().getName(), x, y, z);
        PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && block.getType() == Material.CHEST)
        {
            player.sendMessage("Chest holds " + ((Chest) block.getState()).getInventory().getContents());
        }
    }

    public void breakBlock(Player player, int x, int y, int z)
    {
        Block block = getBlock(player.getWorld().getName(), x, y, z);
        BlockBreakEvent event = new BlockBreakEvent(block, player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) block.breakNaturally();
    }

    public void command(Player player, String label, String... args)
    {
        Command command = commands.get(label.toLowerCase());
        if (command == null) player.sendMessage("Unknown command");
        else project.onCommand(player, command, label, args);
    }

    public void waitMinutes(int minutes)
    {
        scheduler.passTicks(minutes * 1200L);
    }

    /**
     * One console line, see the README.
     */
    void run(String[] words)
    {
        switch (words[0])
        {
            case "join" -> join(words[1], words[2], Arrays.copyOfRange(words, 3, words.length));
            case "block" -> setBlock(words[1], Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), Material.valueOf(words[5].toUpperCase()));
            case "sign" -> placeSign(players.get(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]), Arrays.copyOfRange(words, 5, Math.min(words.length, 9)));
            case "click" -> click(players.get(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "break" -> breakBlock(players.get(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]));
            case "cmd" -> command(players.get(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
            case "wait" -> waitMinutes(Integer.parseInt(words[1]));
            case "town" ->
            {
                Town town = TownyUniverse.getDataSource().addTown(words[1], Arrays.copyOfRange(words, 2, words.length));
                List<String> names = new ArrayList<String>();
                for (Resident resident : town.getResidents()) names.add(resident.getName());
                System.out.println("Town " + town.getName() + ": residents " + names + ", bonus blocks " + town.getBonusBlocks() + ", bank " + town.getHoldingBalance());
            }
            case "balance" -> System.out.println("Balance of " + words[1] + ": " + servicesManager.getRegistration(Economy.class).getProvider().getBalance(words[1]));
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    /**
     * Starts the server with the stand-in plug-ins named in args and plugins/ as its folder, then
     * runs console lines until "stop" or the end of input.
     */
    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"));
        server.load(args);
        server.enable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine())
        {
            if (line.isBlank()) continue;
            try
            {
                server.run(line.trim().split("\\s+"));
            }
            catch (RuntimeException ex)
            {
                System.out.println("Cannot read: " + line);
            }
        }
        server.stop();
    }
}
