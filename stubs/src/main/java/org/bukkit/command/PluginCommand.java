// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a command declared in a plugin's plugin.yml.
package org.bukkit.command;

public class PluginCommand extends Command {
	private final String usage;
	private CommandExecutor executor;

	public PluginCommand(String usage) {
		this.usage = usage;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/**
	 * Runs the executor; with no executor, or when it returns false, the sender is shown the usage.
	 */
	@Override
	public boolean execute(CommandSender sender, String label, String[] args) {
		if (executor != null && executor.onCommand(sender, this, label, args)) {
			return true;
		}
		// Unlike Bukkit, an empty usage still sends a blank line.
		sender.sendMessage(usage.replace("<command>", label));
		return false;
	}
}
