// Stand-in for the Bukkit API's plug-in command: runs its executor, or says it is unknown when none is set.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        if (executor == null) {
            sender.sendMessage("Unknown command: /" + label);
            return false;
        }
        return executor.onCommand(sender, this, label, args);
    }
}
