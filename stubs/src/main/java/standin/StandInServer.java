// Stand-in for the Minecraft server that hosts Bukkit plugins. It does the host's part and no more:
// loads each plugin from plugins/ by its plugin.yml, enables them in soft-depend order, registers
// their commands, passes events to @EventHandler methods, runs sync tasks at 20 ticks a second,
// keeps the online players, and takes lines from its console (see main below). Every message is
// printed with whom it went to, and every sound played.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler, ConsoleCommandSender {
    private final File pluginsFolder;
    private final PrintStream out;
    private final Set<String> enabledPlugins = new HashSet<String>();
    private final List<PluginClassLoader> plugins = new ArrayList<PluginClassLoader>();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<Object[]> handlers = new ArrayList<Object[]>();
    private final Map<String, StandInPlayer> players = new LinkedHashMap<String, StandInPlayer>();
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private int lastTaskId;

    private static class Task {
        final int id;
        final Runnable runnable;
        final long period;
        long nextTick;

        Task(int id, Runnable runnable, long nextTick, long period) {
            this.id = id;
            this.runnable = runnable;
            this.nextTick = nextTick;
            this.period = period;
        }
    }

    /** With placeholderApi the PlaceholderAPI plugin counts as enabled before any other. */
    public StandInServer(File pluginsFolder, PrintStream out, boolean placeholderApi) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        if (placeholderApi) {
            enabledPlugins.add("PlaceholderAPI");
        }
        Bukkit.setServer(this);
    }

    void print(String line) {
        out.println(line);
    }

    /** Loads each plugin jar or folder of classes, then enables each after those it soft-depends on. */
    public void enablePlugins(List<File> sources) throws Exception {
        List<PluginClassLoader> waiting = new ArrayList<PluginClassLoader>();
        // A plugin that fails to load throws out of here and no plugin is enabled; Bukkit logs the
        // failure and loads the rest.
        for (File source : sources) {
            waiting.add(new PluginClassLoader(source, pluginsFolder, getClass().getClassLoader(), out));
        }
        while (!waiting.isEmpty()) {
            PluginClassLoader next = waiting.get(0);
            for (PluginClassLoader loader : waiting) {
                boolean ready = true;
                for (PluginClassLoader other : waiting) {
                    ready &= !loader.getDescription().getSoftDepend().contains(other.getDescription().getName());
                }
                if (ready) {
                    next = loader;
                    break;
                }
            }
            waiting.remove(next);
            // Each command is registered only under its lowercased name; the plugin.yml aliases
            // and the plugin-prefixed name Bukkit also registers are left out.
            for (Map.Entry<String, Map<String, Object>> command : next.getDescription().getCommands().entrySet()) {
                Object usage = command.getValue() == null ? null : command.getValue().get("usage");
                commands.put(command.getKey().toLowerCase(), new PluginCommand(command.getKey(), next.getPlugin(), usage == null ? null : usage.toString()));
            }
            plugins.add(next);
            enabledPlugins.add(next.getDescription().getName());
            // An exception from onEnable escapes and leaves the remaining plugins unenabled;
            // Bukkit logs it and goes on.
            next.setEnabled(true);
        }
    }

    /** Disables the plugins, the last enabled first. */
    public void stop() {
        // Does not unregister the plugins' event handlers or cancel their tasks, as Bukkit does on
        // disable, so both are kept after stop.
        for (int i = plugins.size() - 1; i >= 0; i--) {
            plugins.get(i).setEnabled(false);
            enabledPlugins.remove(plugins.get(i).getDescription().getName());
        }
    }

    /**
     * One console line: {@code join NAME [op] [NODE...]} (a player joins, an operator or not, with
     * these permission nodes granted), {@code NAME /command args} (as that player),
     * {@code /command args} (as the console), {@code inv NAME} (the player's open inventory),
     * {@code click NAME SLOT} (a click on that slot of it), {@code stop}.
     */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        if (line.trim().startsWith("/")) {
            dispatch(this, line.trim().substring(1));
        } else if (words[0].equals("stop")) {
            stop();
        } else if (words[0].equals("join") && words.length > 1) {
            Set<String> permissions = new HashSet<String>(Arrays.asList(words).subList(2, words.length));
            StandInPlayer player = new StandInPlayer(words[1], permissions.remove("op"), permissions, this);
            players.put(player.name, player);
            print(player.name + " joined");
            callEvent(new PlayerJoinEvent(player));
        } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(players.get(words[0]), line.substring(line.indexOf('/') + 1));
        } else if (words[0].equals("inv") && words.length > 1 && players.containsKey(words[1])) {
            printInventory(players.get(words[1]));
        } else if (words[0].equals("click") && words.length > 2 && players.containsKey(words[1])) {
            click(players.get(words[1]), Integer.parseInt(words[2]));
        } else {
            print("Unknown line, or no such player online: " + line);
        }
    }

    private void dispatch(CommandSender sender, String commandLine) {
        if (sender == null) {
            print("No such player online");
            return;
        }
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else {
            command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private void printInventory(StandInPlayer player) {
        StandInInventory inventory = player.openInventory;
        if (inventory == null) {
            print(player.name + " has no open inventory");
            return;
        }
        print(player.name + "'s open inventory: " + inventory.getTitle() + " (" + inventory.items.length + " slots)");
        for (int slot = 0; slot < inventory.items.length; slot++) {
            ItemStack item = inventory.items[slot];
            if (item != null) {
                ItemMeta meta = item.getItemMeta();
                print("  slot " + slot + ": " + item.getType() + " " + meta.getDisplayName() + " " + meta.getLore());
            }
        }
    }

    private void click(StandInPlayer player, int slot) {
        StandInInventory inventory = player.openInventory;
        if (inventory == null) {
            print(player.name + " has no open inventory");
            return;
        }
        InventoryClickEvent event = new InventoryClickEvent(player, inventory, inventory.items[slot]);
        callEvent(event);
        print(player.name + "'s click on slot " + slot + (event.isCancelled() ? " was cancelled" : " went through")
                + (player.openInventory == null ? ", inventory closed" : ""));
    }

    private void callEvent(Event event) {
        // A handler that throws aborts the event and the handlers after it; Bukkit logs the
        // exception and calls the rest.
        for (Object[] handler : new ArrayList<Object[]>(handlers)) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(handler[0], event);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Could not pass " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    /** Runs the given number of ticks, each running the sync tasks that are due. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Task task : new ArrayList<Task>(tasks)) {
                if (task.nextTick > currentTick) {
                    continue;
                }
                if (task.period > 0) {
                    task.nextTick += task.period;
                } else {
                    tasks.remove(task);
                }
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    print("Task #" + task.id + " generated an exception: " + e);
                    e.printStackTrace();
                }
            }
        }
    }

    private int schedule(Runnable runnable, long delay, long period) {
        tasks.add(new Task(++lastTaskId, runnable, currentTick + Math.max(delay, 1), period));
        return lastTaskId;
    }

    /**
     * The plugin argument is ignored: tasks are not tied to a plugin, and a disabled plugin may
     * schedule, which Bukkit refuses with IllegalPluginAccessException.
     */
    @Override
    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(task, delay, Math.max(period, 1));
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return schedule(task, delay, 0);
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // The plugin is ignored, and only public methods are found, where Bukkit also takes
        // non-public @EventHandler methods and ties handlers to the plugin.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    @Override
    public boolean isPluginEnabled(String name) {
        return enabledPlugins.contains(name);
    }

    @Override
    public int broadcastMessage(String message) {
        // Sends to every online player and the console with no permission check; Bukkit sends only
        // to holders of bukkit.broadcast.user.
        for (Player player : players.values()) {
            player.sendMessage(message);
        }
        sendMessage(message);
        return players.size() + 1;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableCollection(players.values());
    }

    @Override
    public Inventory createInventory(InventoryHolder owner, int size, String title) {
        // Ignores the owner and accepts any size, where Bukkit requires a multiple of 9 from 9 to
        // 54.
        return new StandInInventory(size, title);
    }

    @Override
    public void sendMessage(String message) {
        print("to console: " + message);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    /**
     * Starts the server in the current folder with the plugin jars in plugins/, then runs 20 ticks
     * a second and takes console lines from standard input until {@code stop} or its end. Options:
     * {@code --placeholderapi} (PlaceholderAPI present) and {@code --update-api ID=VERSION} (starts
     * the update API stand-in on loopback, publishing VERSION for resource ID, and points the
     * plugin's updatecheck.url property at it).
     */
    public static void main(String[] args) throws Exception {
        PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        boolean placeholderApi = false;
        UpdateApi updateApi = null;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--placeholderapi")) {
                placeholderApi = true;
            } else if (args[i].equals("--update-api") && i + 1 < args.length) {
                String[] published = args[++i].split("=", 2);
                updateApi = new UpdateApi(Collections.singletonMap(Integer.valueOf(published[0]), published[1]));
                System.setProperty("updatecheck.url", updateApi.url());
            }
        }
        File pluginsFolder = new File("plugins");
        File[] jars = pluginsFolder.listFiles((dir, name) -> name.endsWith(".jar"));
        final StandInServer server = new StandInServer(pluginsFolder, out, placeholderApi);
        ScheduledExecutorService serverThread = Executors.newSingleThreadScheduledExecutor();
        serverThread.submit(() -> {
            server.enablePlugins(jars == null ? Collections.<File>emptyList() : Arrays.asList(jars));
            return null;
        }).get();
        serverThread.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        out.println("Ready: join NAME [op] [NODE...] | NAME /command args | /command args | inv NAME | click NAME SLOT | stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line = in.readLine();
        while (line != null && !line.trim().equals("stop")) {
            final String consoleLine = line;
            try {
                serverThread.submit(() -> server.console(consoleLine)).get();
            } catch (ExecutionException e) {
                out.println("An internal error occurred while attempting to perform this: " + consoleLine);
                e.getCause().printStackTrace();
            }
            line = in.readLine();
        }
        serverThread.submit(server::stop).get();
        serverThread.shutdownNow();
        if (updateApi != null) {
            updateApi.stop();
        }
    }
}
