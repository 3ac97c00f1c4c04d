// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a command the server runs.
package org.bukkit.command;

public abstract class Command {
	public abstract boolean execute(CommandSender sender, String label, String[] args);
}
