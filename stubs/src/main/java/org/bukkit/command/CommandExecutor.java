// Stand-in for the 2011 server API (org.bukkit), which no registry serves: what a plugin hands a command to.
package org.bukkit.command;

public interface CommandExecutor {
	boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
