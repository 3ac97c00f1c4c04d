// Stand-in for the 2011 server API (org.bukkit), which no registry serves: whoever runs a command: a player or the console.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);
}
