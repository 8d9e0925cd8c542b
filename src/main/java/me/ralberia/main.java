/*
 * Runs a server plugin that broadcasts configured announcements on a repeating timer and offers an
 * operator-only settings menu. onEnable writes the default config, registers command executors and
 * event listeners, prints a console banner, and starts the broadcast task. It then sets up metrics
 * and the optional PlaceholderAPI hook, and runs the update check. Each broadcast run reads the
 * config afresh, picks an announcement through the shared broadcastnumber counter, and wraps it
 * with optional header, prefix, footer, centering and sound. The sdtmenu command builds a 54-slot
 * inventory whose item names and lore come from config keys, with %placeholders% filled in.
 */
package me.ralberia;

import java.util.ArrayList;
import java.util.Random;

import me.ralberia.commands.AnnounceCMD;
import me.ralberia.commands.AnnouncesCMD;
import me.ralberia.commands.CheckUpdatesCMD;
import me.ralberia.commands.FooterCMD;
import me.ralberia.commands.HeaderCMD;
import me.ralberia.commands.Help1CMD;
import me.ralberia.commands.Help2CMD;
import me.ralberia.commands.InfoCMD;
import me.ralberia.commands.ReloadCMD;
import me.ralberia.commands.SoundCMD;
import me.ralberia.commands.VersionsCMD;
import me.ralberia.listeners.GUIClick;
import me.ralberia.listeners.JoinEvent;

import org.apache.commons.lang.StringUtils;
import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Serves as the plugin entry point and as the executor for commands that reach the plugin class
 * itself. Of those, onCommand only acts on sdtmenu.
 */
public class main extends JavaPlugin implements Listener {

    /**
     * Carried between runs of the scheduled broadcast task. It starts at 0, so the first run
     * refills it with the announcement count and sends the last announcement in the list.
     */
    public int broadcastnumber = 0;

    /**
     * plugin and instance are both assigned in onEnable and stay null before that. Broadcasts
     * schedules its task against plugin, so it must run after the assignment.
     */
    public static Plugin plugin;
    private static main instance;

    /**
     * Only decides whether exceptionDebug also prints the stack trace; the console message is sent
     * either way.
     */
    public static boolean DEBUG = true;

    // The plugin's id on bStats.
    private static final int METRICS_ID = 0;

    /**
     * Stays null unless PlaceholderAPI was enabled when onEnable reached its check. While null,
     * setPlaceholders returns text unchanged.
     */
    public PlaceholderAPIHook placeholderAPIHook;

    public static main getInstance() {
        return instance;
    }

    /**
     * Returns a value in the inclusive range lower..upper, because nextInt's bound is exclusive
     * and the range is widened by one. For example, getRandom(1, 3) calls nextInt(3), which gives
     * 0..2, and adding 1 yields 1..3. If upper is less than lower, the bound is zero or negative
     * and nextInt throws IllegalArgumentException.
     */
    public int getRandom(int lower, int upper) {
        Random random = new Random();
        return random.nextInt((upper - lower) + 1) + lower;
    }

    /**
     * Accepts a null player, as the broadcast task passes, and hands it on to the hook unchanged.
     */
    public String setPlaceholders(Player p, String text) {
        if (this.placeholderAPIHook != null) {
            return this.placeholderAPIHook.setPlaceholders(p, text);
        }
        return text;
    }

    /**
     * translateAlternateColorCodes converts '&' only when a valid colour or format code character
     * follows it. "Tom & Jerry" stays as it is here, while colorize below turns it into "Tom §
     * Jerry".
     */
    public static String color(String color) {
        return ChatColor.translateAlternateColorCodes('&', color);
    }


    /**
     * Schedules one repeating task on the main server thread. All header, message, footer and
     * sound decisions are made inside each run from the current config, so edited messages and
     * flags show up on the next run.
     */
    public void Broadcasts() {

                 // The interval in seconds is read once, when the task is scheduled. Later changes
                 // to Time do not alter the period of this task.
                 int time = getConfig().getInt("Time");


        // Delay 0 asks for the first run as soon as the scheduler next ticks. The period is 20
        // ticks per second times Time, so Time 60 gives a period of 1200 ticks.
        Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

            public void run() {

                // broadcastnumber is a 1-based countdown into Announces; 0 means the list has been
                // used up, so it is refilled with the list size, as it is when a reload has made
                // the list shorter than the count. With 3 announces the run order is index 2, 1,
                // 0, and then it refills. An empty list leaves nothing to send.
                if (broadcastnumber == 0 || broadcastnumber > getConfig().getStringList("Announces").size()) {
                    broadcastnumber = getConfig().getStringList("Announces").size();
                }
                // After the refill the value is zero only when Announces is empty. Returning here
                // keeps get(broadcastnumber - 1) from being called with -1.
                if (broadcastnumber == 0) {
                    return;
                }

                // When PluginEnabled is false, the run sends nothing and broadcastnumber is not
                // advanced, so the same announcement is still pending when the flag turns back on.
                if (getConfig().getBoolean("PluginEnabled") == true) {

                    String header = (color(getConfig().getString("Announce.HeaderMessage")));

                    // The uncentered header is handled in this branch and the centered one in the
                    // next; HeaderCenter being true or false selects exactly one of them.
                    if (getConfig().getBoolean("Announce.Header") && (getConfig().getBoolean("HeaderCenter") == false)) {
                        Bukkit.getServer().broadcastMessage(setPlaceholders(null,header) );
                    }

                }

                // Repeats the PluginEnabled and Header checks itself, because it sits outside the
                // block above.
                if (getConfig().getBoolean("Announce.Header") && (getConfig().getBoolean("PluginEnabled") == true) && (getConfig().getBoolean("HeaderCenter") == true)) {
                    String header = (color(getConfig().getString("Announce.HeaderMessage")));
                    Bukkit.getServer().broadcastMessage(center(setPlaceholders(null,header)));
                }

                if (getConfig().getBoolean("PluginEnabled") == true) {

                    // The announcement is read before broadcastnumber is changed, so the current
                    // value picks what is sent now and the updated value picks what the next run
                    // sends.
                    String message = (ChatColor.translateAlternateColorCodes('&', getConfig().getStringList("Announces").get(broadcastnumber - 1)));
                    String PrefixName = (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.PrefixMessage")));

                    // In sequential mode the decrement leaves the 1-based position of the next
                    // announcement. With 3 entries, sending index 2 leaves 2, so the next run
                    // sends index 1.
                    if (getConfig().getBoolean("Random") == false) {
                        broadcastnumber--;
                    }

                    // In random mode the next position is drawn from 1..size, so the value never
                    // reaches 0, and a refill only happens when a reload shortens the list below
                    // it. The same announcement can be drawn twice in a row.
                    if (getConfig().getBoolean("Random")) {
                        broadcastnumber = getRandom(1, getConfig().getStringList("Announces").size());
                    }

                    // With a prefix the sound plays before the message is sent; without one it
                    // plays after. %version% is replaced only in the message part, not in the
                    // prefix.
                    if ((getConfig().getBoolean("Announce.Prefix"))) {
                        broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));
                        if (getConfig().getBoolean("MessageCenter")) {
                            // Centering applies to the joined prefix, space and message, so the
                            // prefix's visible length also counts toward the padding.
                            Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, PrefixName) + " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
                        }
                    }

                    // Prefix and MessageCenter give four combinations. This branch and the two
                    // below, together with the centered branch above, cover each combination
                    // exactly once.
                    if ((getConfig().getBoolean("Announce.Prefix")) && (getConfig().getBoolean("MessageCenter") == false)) {
                        Bukkit.getServer().broadcastMessage(setPlaceholders(null, PrefixName) + " " + setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));
                    }

                    // No prefix with centering: only the message text is padded.
                    if ((getConfig().getBoolean("Announce.Prefix") == false) && (getConfig().getBoolean("MessageCenter"))) {
                        Bukkit.getServer().broadcastMessage(center(setPlaceholders(null, message).replace("%version%", getDescription().getVersion())));
                        broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));
                    }

                    if ((getConfig().getBoolean("Announce.Prefix") == false) && (getConfig().getBoolean("MessageCenter") == false)) {
                        Bukkit.getServer().broadcastMessage(setPlaceholders(null, message).replace("%version%", getDescription().getVersion()));
                        broadcastSound(getConfig().getString("Sound.SoundName"), getConfig().getBoolean("Sound.Sound"));
                    }

                    // The footer comes after the message in every combination. FooterCenter
                    // chooses between the centered form here and the plain form below.
                    if (getConfig().getBoolean("Announce.Footer") && (getConfig().getBoolean("PluginEnabled"))) {
                        if (getConfig().getBoolean("FooterCenter")) {
                            String footer = (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage")));
                            Bukkit.getServer().broadcastMessage(center(setPlaceholders(null,footer)));
                        }
                    }

                    if (getConfig().getBoolean("Announce.Footer") && (getConfig().getBoolean("PluginEnabled"))) {
                        if (getConfig().getBoolean("FooterCenter") == false) {
                            String footer = (ChatColor.translateAlternateColorCodes('&', getConfig().getString("Announce.FooterMessage")));
                            Bukkit.getServer().broadcastMessage(setPlaceholders(null,footer));
                        }
                    }

                }

            }

        }, 0L, 20L * time);
    }

    /**
     * Turns every '&' into '§' with no check of the next character, unlike color. Each character
     * is appended to a new string, so the work grows with the square of the message length.
     */
    public String colorize(String msg) {
        String coloredMsg = "";
        for (int i = 0; i < msg.length(); i++) {
            if (msg.charAt(i) == '&') {
                coloredMsg = coloredMsg + '§';
            } else {
                coloredMsg = coloredMsg + msg.charAt(i);
            }
        }
        return coloredMsg;
    }

    /**
     * Each command has to be declared in the plugin descriptor. If it is missing, getPluginCommand
     * returns null and setExecutor throws, which stops onEnable at that point.
     */
    private void registerCommands() {
        Bukkit.getPluginCommand("sdtheader").setExecutor(new HeaderCMD(this));
        Bukkit.getPluginCommand("sdtfooter").setExecutor(new FooterCMD(this));
        Bukkit.getPluginCommand("ralberia").setExecutor(new AnnounceCMD(this));
        Bukkit.getPluginCommand("sdtannounces").setExecutor(new AnnouncesCMD(this));
        Bukkit.getPluginCommand("sdtcheckupdates").setExecutor(new CheckUpdatesCMD(this));
        Bukkit.getPluginCommand("sdthelp1").setExecutor(new Help1CMD(this));
        Bukkit.getPluginCommand("sdthelp2").setExecutor(new Help2CMD(this));
        Bukkit.getPluginCommand("sdtinfo").setExecutor(new InfoCMD(this));
        Bukkit.getPluginCommand("sdtreload").setExecutor(new ReloadCMD(this));
        Bukkit.getPluginCommand("sdtsound").setExecutor(new SoundCMD(this));
        Bukkit.getPluginCommand("sdtversions").setExecutor(new VersionsCMD(this));
    }

    //Plugin Load Start
    @Override
    public void onEnable() {

        // Assigned first, so that the static getters and the broadcast task scheduled later in
        // onEnable see this instance.
        plugin = this;
        instance = this;
        // Writes the bundled config.yml to the data folder only when none exists yet. It runs
        // before every getConfig read below.
        this.saveDefaultConfig();

        this.registerCommands();

        Bukkit.getPluginManager().registerEvents(new JoinEvent(this), this);
        // Kept in a local variable so the PlaceholderAPI hook can be handed to the same listener
        // instance once it exists.
        GUIClick guiClick = new GUIClick(this);
        Bukkit.getPluginManager().registerEvents(guiClick, this);

        // These listeners are new instances, separate from the command executors created in
        // registerCommands, so the two roles do not share any per-instance state.
        Bukkit.getPluginManager().registerEvents(new AnnounceCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new AnnouncesCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new HeaderCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new FooterCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new CheckUpdatesCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new Help1CMD(this), this);
        Bukkit.getPluginManager().registerEvents(new Help2CMD(this), this);
        Bukkit.getPluginManager().registerEvents(new InfoCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new ReloadCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new SoundCMD(this), this);
        Bukkit.getPluginManager().registerEvents(new VersionsCMD(this), this);

        // '§' codes are written directly here, because these fixed strings bypass the '&'
        // conversion.
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §c§lEnabling plugin...");
        Bukkit.getConsoleSender().sendMessage("§a§l--------------------------------");
        Bukkit.getConsoleSender().sendMessage(" §e§l _______   _____   ___________ ");
        Bukkit.getConsoleSender().sendMessage(" §e§l|         |     |_      |      ");
        Bukkit.getConsoleSender().sendMessage(" §e§l|         |       |     |      ");
        Bukkit.getConsoleSender().sendMessage(" §e§l|______   |       |     |      ");
        Bukkit.getConsoleSender().sendMessage(" §e§l       |  |       |     |      ");
        Bukkit.getConsoleSender().sendMessage(" §f§l " + getDescription().getVersion() + "§e§l |  |      _|     |      ");
        Bukkit.getConsoleSender().sendMessage(" §e§l_______|  |_____|       |      ");
        Bukkit.getConsoleSender().sendMessage(" ");
        Bukkit.getConsoleSender().sendMessage("     §e§lRalbeRia By §f§lCorvian");
        Bukkit.getConsoleSender().sendMessage("§a§l--------------------------------");
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lconfig.yml loaded!");
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lSettings loaded!");
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lMessages loaded!");
        // Reports the count as read at enable time; the broadcast task rereads the list on every
        // run.
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §7§lTotal " + (getConfig().getStringList("Announces").size()) + " §7§lannounce loaded!");
        Bukkit.getConsoleSender().sendMessage("§7§l[§f§lRalbeRia§7§l] §a§lPlugin has been enabled! v" + getDescription().getVersion());
        // Called before the PlaceholderAPI hook is assigned below. Until that assignment,
        // setPlaceholders returns text unchanged.
        Broadcasts();
        // Starts bStats reporting with the id above and adds a pie chart that always reports the
        // same fixed string.
        Metrics metrics = new Metrics(this, METRICS_ID);
        metrics.addCustomChart(new SimplePie("chart_id", () -> "My value"));

        // The hook is created only if PlaceholderAPI is already enabled at this point. The
        // listener receives the same object, so both resolve placeholders the same way.
        if (Bukkit.getPluginManager().isPluginEnabled("PlaceholderAPI")) {
            this.placeholderAPIHook = new PlaceholderAPIHook();
            guiClick.placeholderAPIHook = this.placeholderAPIHook;
        }


        // checkForUpdates runs inline here, so onEnable does not return until the check finishes
        // or throws.
        if (getConfig().getBoolean("CheckUpdates") == true) {
            UpdateCheck updater = new UpdateCheck(this, 60796);
            try {
                if (updater.checkForUpdates()) {
                    // Every line of NeedUpdate is sent with each '&' replaced by '§'. Unlike
                    // UpToDate, %version% is not substituted in these lines.
                    for (String msg : getConfig().getStringList("UpdateChecker.NeedUpdate")) {
                        this.getServer().getConsoleSender().sendMessage(msg.replace("&", "§"));
                    }
                } else {
                    getServer().getConsoleSender().sendMessage(getConfig().getString("UpdateChecker.UpToDate").replace("&", "§").replace("%version%", getDescription().getVersion()));
                }
            } catch (Exception e) {
                // Any exception from the check is logged with the configured text and a stack
                // trace, so a failed check does not stop the plugin from enabling.
                this.getLogger().info(getConfig().getString("CheckUpdateError"));
                e.printStackTrace();
            }
        }

        // Checked separately from the branch above; the two conditions cover the true and false
        // settings of CheckUpdates.
        if (getConfig().getBoolean("CheckUpdates") == false) {
            getServer().getConsoleSender().sendMessage(getConfig().getString("CheckUpdateDisabled").replace("&", "§"));
        }

    }

    //Plugin Load End

    @Override
    public void onDisable() {

        // Sends only the configured message; the repeating task is not cancelled here.
        Bukkit.getConsoleSender().sendMessage(getConfig().getString("PluginDisable").replace("&", "§"));
    }

    /**
     * Left-pads text with spaces so it appears roughly centered, assuming a line about 80 spaces
     * wide. Each visible character is counted as 1.4 spaces, and colour codes are stripped before
     * counting.
     */
    private String center(String text) {
        int maxWidth = 80;
        // For "&aHello", stripping leaves "Hello", 5 characters, so (80 - 7) / 2 = 36.5, which
        // rounds to 37 spaces. Text longer than about 57 visible characters gives a negative
        // count, and StringUtils.repeat then returns an empty string, so the text is sent
        // unpadded.
        int spaces = (int) Math.round((maxWidth - 1.4 * ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', text)).length()) / 2);
        return StringUtils.repeat(" ", spaces) + text;
    }

    /**
     * Both branches send the Error text followed by the exception message; DEBUG adds only the
     * printed stack trace.
     */
    public void exceptionDebug(Exception exception) {
        if (DEBUG) {
            getServer().getConsoleSender().sendMessage(getConfig().getString("Error") + exception.getMessage());
            exception.printStackTrace();
        } else {
            getServer().getConsoleSender().sendMessage(getConfig().getString("Error") + exception.getMessage());
        }
    }

    /**
     * Plays the named sound at each online player's own location when enabled is true. With no
     * players online, nothing is looked up and no error can occur.
     */
    public void broadcastSound(String sound, boolean enabled) {

        if (enabled == true) {
            try {
                for (Player p : Bukkit.getOnlinePlayers()) {
                    // Sound.valueOf throws IllegalArgumentException for a name that is not a Sound
                    // constant, and NullPointerException when the name is null. Both are caught
                    // below, which ends the loop at the first player. The volume and pitch ints
                    // are widened to float.
                    p.playSound(p.getLocation(), Sound.valueOf(sound), getConfig().getInt("Sound.SoundVolume"), getConfig().getInt("Sound.SoundPitch"));
                }
            } catch (NullPointerException | IllegalArgumentException e) {
                this.exceptionDebug(e);
            }
        }


    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // This check runs before the command name is tested, so a non-player sender gets the
        // Console message for any command routed to this class.
        if (!(sender instanceof Player)) {
            sender.sendMessage(plugin.getConfig().getString("Console").replace("&", "§"));
            return true;
        }

        if (cmd.getName().equalsIgnoreCase("sdtmenu")) {
            // Requires both the configured permission and operator status; either one alone falls
            // through to PermissionMessage.
            if (sender.hasPermission(plugin.getConfig().getString("CommandPermission")) && sender.isOp() ) {

                Player p = (Player) sender;

                p.sendMessage(plugin.getConfig().getString("GuiOpened").replace("&", "§"));
                // 54 slots give six rows of nine, numbered 0 to 53 from top left. Each slot used
                // below falls within this range.
                Inventory inv = Bukkit.createInventory(null, 54, plugin.getConfig().getString("GuiName").replace("&", "§"));

                ItemStack header = new ItemStack(Material.REDSTONE);

                // Each lore line applies the '&' to '§' replacement to the template first and then
                // inserts the header message, which has been converted the same way.
                String header1 = plugin.getConfig().getString("HeaderLore.1").replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
                String header2 = plugin.getConfig().getString("HeaderLore.2").replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
                String header3 = plugin.getConfig().getString("HeaderLore.3").replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
                String header4 = plugin.getConfig().getString("HeaderLore.4").replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.HeaderMessage").replace("&", "§"));
                String header5 = plugin.getConfig().getString("HeaderLore.5").replace("&", "§").replace("%header%", plugin.getConfig().getString("Announce.HeaderMessage").replace("&", "§"));

                ItemMeta headerMeta = header.getItemMeta();

                ArrayList<String> headerLore = new ArrayList<String>();
                headerLore.add(header1);
                headerLore.add(header2);
                headerLore.add(header3);
                headerLore.add(header4);
                headerLore.add(header5);

                headerMeta.setLore(headerLore);
                headerMeta.setDisplayName(plugin.getConfig().getString("HeaderName").replace("&", "§"));
                header.setItemMeta(headerMeta);

                // The same Inventory object is opened here and again later. Items placed after
                // opening still appear, because the open view shows that inventory.
                p.openInventory(inv);

                ItemStack ses = new ItemStack(Material.IRON_INGOT);

                // Each lore line inserts the sound name, which is the same value broadcastSound
                // passes to Sound.valueOf.
                String sound1 = plugin.getConfig().getString("SoundLore.1").replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.SoundName").replace("&", "§"));
                String sound2 = plugin.getConfig().getString("SoundLore.2").replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.SoundName").replace("&", "§"));
                String sound3 = plugin.getConfig().getString("SoundLore.3").replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.SoundName").replace("&", "§"));
                String sound4 = plugin.getConfig().getString("SoundLore.4").replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.SoundName").replace("&", "§"));
                String sound5 = plugin.getConfig().getString("SoundLore.5").replace("&", "§").replace("%sound%", plugin.getConfig().getString("Sound.SoundName").replace("&", "§"));

                ItemMeta sesMeta = ses.getItemMeta();

                ArrayList<String> sesLore = new ArrayList<String>();
                sesLore.add(sound1);
                sesLore.add(sound2);
                sesLore.add(sound3);
                sesLore.add(sound4);
                sesLore.add(sound5);

                sesMeta.setLore(sesLore);
                sesMeta.setDisplayName(plugin.getConfig().getString("SoundName").replace("&", "§"));
                ses.setItemMeta(sesMeta);

                ItemStack footer = new ItemStack(Material.GOLD_INGOT);

                ItemMeta footerMeta = footer.getItemMeta();


                String footer1 = plugin.getConfig().getString("FooterLore.1").replace("&", "§").replace("%footer%", plugin.getConfig().getString("Announce.FooterMessage").replace("&", "§"));
                String footer2 = plugin.getConfig().getString("FooterLore.2").replace("&", "§").replace("%footer%", plugin.getConfig().getString("Announce.FooterMessage").replace("&", "§"));
                String footer3 = plugin.getConfig().getString("FooterLore.3").replace("&", "§").replace("%footer%", plugin.getConfig().getString("Announce.FooterMessage").replace("&", "§"));
                String footer4 = plugin.getConfig().getString("FooterLore.4").replace("&", "§").replace("%footer%", plugin.getConfig().getString("Announce.FooterMessage").replace("&", "§"));
                String footer5 = plugin.getConfig().getString("FooterLore.5").replace("&", "§").replace("%footer%", plugin.getConfig().getString("Announce.FooterMessage").replace("&", "§"));

                ArrayList<String> footerLore = new ArrayList<String>();
                footerLore.add(footer1);
                footerLore.add(footer2);
                footerLore.add(footer3);
                footerLore.add(footer4);
                footerLore.add(footer5);
                footerMeta.setDisplayName(plugin.getConfig().getString("FooterName").replace("&", "§"));
                footerMeta.setLore(footerLore);
                footer.setItemMeta(footerMeta);

                ItemStack info = new ItemStack(Material.DIAMOND);

                ItemMeta infoMeta = info.getItemMeta();
                // %time% is filled with Time read as a string, so it shows the interval exactly as
                // written in the config, in seconds.
                String infol1 = plugin.getConfig().getString("InfoLore.1").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§")).replace("%time%", plugin.getConfig().getString("Time").replace("&", "§"));
                String infol2 = plugin.getConfig().getString("InfoLore.2").replace("&", "§").replace("%time%", plugin.getConfig().getString("Time").replace("&", "§")).replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String infol3 = plugin.getConfig().getString("InfoLore.3").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§")).replace("%time%", plugin.getConfig().getString("Time").replace("&", "§"));
                String infol4 = plugin.getConfig().getString("InfoLore.4").replace("&", "§").replace("%time%", plugin.getConfig().getString("Time").replace("&", "§")).replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String infol5 = plugin.getConfig().getString("InfoLore.5").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§")).replace("%time%", plugin.getConfig().getString("Time").replace("&", "§"));

                ArrayList<String> infoLore = new ArrayList<String>();
                infoLore.add(infol1);
                infoLore.add(infol2);
                infoLore.add(infol3);
                infoLore.add(infol4);
                infoLore.add(infol5);
                infoMeta.setDisplayName(plugin.getConfig().getString("InfoName").replace("&", "§"));
                infoMeta.setLore(infoLore);
                info.setItemMeta(infoMeta);

                ItemStack book = new ItemStack(Material.BOOK);

                ItemMeta bookMeta = book.getItemMeta();


                ArrayList<String> bookLore = new ArrayList<String>();
                // Unlike the other items, the book's lore and name are fixed strings with '§'
                // codes written directly, not read from config.
                bookLore.add("§f§l§m-------------------");
                bookLore.add("§eRalbeRia by §6Corvian");
                bookLore.add("§eThanks for using my §6plugin!");
                bookLore.add("§eIf you have §6suggestion §eor");
                bookLore.add("§6bug§e, please contact me!");
                bookLore.add("§f§l§m-------------------");

                bookMeta.setDisplayName("§c§lRalbeRia GUI");
                bookMeta.setLore(bookLore);
                book.setItemMeta(bookMeta);

                ItemStack anons = new ItemStack(Material.EMERALD);

                ItemMeta anonsMeta = anons.getItemMeta();

                String anons1 = plugin.getConfig().getString("AnnouncesLore.1").replace("&", "§");
                String anons2 = plugin.getConfig().getString("AnnouncesLore.2").replace("&", "§");
                String anons3 = plugin.getConfig().getString("AnnouncesLore.3").replace("&", "§");
                String anons4 = plugin.getConfig().getString("AnnouncesLore.4").replace("&", "§");
                String anons5 = plugin.getConfig().getString("AnnouncesLore.5").replace("&", "§");

                ArrayList<String> anonsLore = new ArrayList<String>();
                anonsLore.add(anons1);
                anonsLore.add(anons2);
                anonsLore.add(anons3);
                anonsLore.add(anons4);
                anonsLore.add(anons5);
                anonsMeta.setDisplayName(plugin.getConfig().getString("AnnouncesName").replace("&", "§"));
                anonsMeta.setLore(anonsLore);
                anons.setItemMeta(anonsMeta);

                ItemStack kapat = new ItemStack(Material.BED);

                ItemMeta kapatMeta = kapat.getItemMeta();

                String kapat1 = plugin.getConfig().getString("CloseLore.1").replace("&", "§");
                String kapat2 = plugin.getConfig().getString("CloseLore.2").replace("&", "§");
                String kapat3 = plugin.getConfig().getString("CloseLore.3").replace("&", "§");
                String kapat4 = plugin.getConfig().getString("CloseLore.4").replace("&", "§");
                String kapat5 = plugin.getConfig().getString("CloseLore.5").replace("&", "§");

                ArrayList<String> kapatLore = new ArrayList<String>();
                kapatLore.add(kapat1);
                kapatLore.add(kapat2);
                kapatLore.add(kapat3);
                kapatLore.add(kapat4);
                kapatLore.add(kapat5);
                kapatMeta.setDisplayName(plugin.getConfig().getString("CloseName").replace("&", "§"));
                kapatMeta.setLore(kapatLore);
                kapat.setItemMeta(kapatMeta);

                ItemStack reload = new ItemStack(Material.COMPASS);

                ItemMeta reloadMeta = reload.getItemMeta();

                String reload1 = plugin.getConfig().getString("ReloadLore.1").replace("&", "§");
                String reload2 = plugin.getConfig().getString("ReloadLore.2").replace("&", "§");
                String reload3 = plugin.getConfig().getString("ReloadLore.3").replace("&", "§");
                String reload4 = plugin.getConfig().getString("ReloadLore.4").replace("&", "§");
                String reload5 = plugin.getConfig().getString("ReloadLore.5").replace("&", "§");

                ArrayList<String> reloadLore = new ArrayList<String>();
                reloadLore.add(reload1);
                reloadLore.add(reload2);
                reloadLore.add(reload3);
                reloadLore.add(reload4);
                reloadLore.add(reload5);
                reloadMeta.setDisplayName(plugin.getConfig().getString("ReloadName").replace("&", "§"));
                reloadMeta.setLore(reloadLore);
                reload.setItemMeta(reloadMeta);

                ItemStack update = new ItemStack(Material.NETHER_STAR);

                ItemMeta updateMeta = update.getItemMeta();

                String update1 = plugin.getConfig().getString("UpdateLore.1").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String update2 = plugin.getConfig().getString("UpdateLore.2").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String update3 = plugin.getConfig().getString("UpdateLore.3").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String update4 = plugin.getConfig().getString("UpdateLore.4").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String update5 = plugin.getConfig().getString("UpdateLore.5").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));

                ArrayList<String> updateLore = new ArrayList<String>();
                updateLore.add(update1);
                updateLore.add(update2);
                updateLore.add(update3);
                updateLore.add(update4);
                updateLore.add(update5);
                // The display name also replaces %version%, as the lore lines do.
                updateMeta.setDisplayName(plugin.getConfig().getString("UpdateName").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§")));
                updateMeta.setLore(updateLore);
                update.setItemMeta(updateMeta);

                ItemStack versions = new ItemStack(Material.ENDER_PEARL);

                ItemMeta versionsMeta = versions.getItemMeta();

                String versions1 = plugin.getConfig().getString("VersionsLore.1").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String versions2 = plugin.getConfig().getString("VersionsLore.2").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String versions3 = plugin.getConfig().getString("VersionsLore.3").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String versions4 = plugin.getConfig().getString("VersionsLore.4").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));
                String versions5 = plugin.getConfig().getString("VersionsLore.5").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§"));

                ArrayList<String> versionsLore = new ArrayList<String>();
                versionsLore.add(versions1);
                versionsLore.add(versions2);
                versionsLore.add(versions3);
                versionsLore.add(versions4);
                versionsLore.add(versions5);
                versionsMeta.setDisplayName(plugin.getConfig().getString("VersionsName").replace("&", "§").replace("%version%", plugin.getDescription().getVersion().replace("&", "§")));
                versionsMeta.setLore(versionsLore);
                versions.setItemMeta(versionsMeta);

                // One pane stack is placed in every border slot below.
                ItemStack cam = new ItemStack(Material.STAINED_GLASS_PANE);

                ItemMeta camMeta = cam.getItemMeta();
                camMeta.setDisplayName(plugin.getConfig().getString("GlassName").replace("&", "§"));
                cam.setItemMeta(camMeta);

                p.openInventory(inv);
                // The panes fill the outer frame: the whole top row 0–8, both side columns (9/17,
                // 18/26, 27/35, 36/44) and the whole bottom row 45–53.
                inv.setItem(0, cam);
                inv.setItem(1, cam);
                inv.setItem(2, cam);
                inv.setItem(3, cam);
                inv.setItem(4, cam);
                inv.setItem(5, cam);
                inv.setItem(6, cam);
                inv.setItem(7, cam);
                // Slot 13 is the centre of the second row.
                inv.setItem(13, book);
                inv.setItem(8, cam);
                inv.setItem(9, cam);
                inv.setItem(17, cam);
                inv.setItem(18, cam);
                inv.setItem(26, cam);
                inv.setItem(27, cam);
                inv.setItem(35, cam);
                inv.setItem(36, cam);
                inv.setItem(45, cam);
                inv.setItem(46, cam);
                inv.setItem(47, cam);
                inv.setItem(44, cam);
                inv.setItem(48, cam);
                inv.setItem(49, cam);
                inv.setItem(50, cam);
                inv.setItem(51, cam);
                inv.setItem(52, cam);
                inv.setItem(53, cam);
                // Slots 20–24 form the middle of the third row. In the rows below, 30 and 32 sit
                // in the fourth row, and 37 and 43 sit in the fifth row, just inside the side
                // panes.
                inv.setItem(20, header);
                inv.setItem(21, footer);
                inv.setItem(22, info);
                inv.setItem(23, anons);
                inv.setItem(24, ses);
                inv.setItem(32, kapat);
                inv.setItem(43, reload);
                inv.setItem(30, versions);
                inv.setItem(37, update);

                p.openInventory(inv);
                return true;
            } else {
                sender.sendMessage(plugin.getConfig().getString("PermissionMessage").replace("&", "§"));
                return true;
            }
        }
        // Returning false for any other command makes the server show that command's usage
        // message.
        return false;
    }
}
