package org.bukkit.command;

/** Stand-in for Bukkit's plugin command, not the real API: a name from plugin.yml and its executor. */
public class Command {

    private final String name;
    private CommandExecutor executor;

    public Command(String name) {
        this.name = name;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Unlike Bukkit, this returns nothing and sends no usage text when the executor returns false.
     */
    public void execute(CommandSender sender, String[] args) {
        executor.onCommand(sender, this, name, args);
    }
}
