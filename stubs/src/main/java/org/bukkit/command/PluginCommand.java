// Stand-in for Bukkit's org.bukkit.command.PluginCommand: a command from plugin.yml, run by its
// executor (the owning plugin until one is set); when that returns false the usage is sent.
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

public final class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin owner, String usage) {
        super(name);
        this.executor = (CommandExecutor) owner;
        this.usage = usage == null ? "" : usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // There is no permission check first, unlike Bukkit, which tests the plugin.yml permission
        // before calling the executor.
        boolean handled = executor.onCommand(sender, this, commandLabel, args);
        if (!handled && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", commandLabel).split("\n")) {
                sender.sendMessage(line);
            }
        }
        return handled;
    }
}
