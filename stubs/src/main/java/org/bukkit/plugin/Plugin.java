// Stand-in for the 2011 server API (org.bukkit), which no registry serves: a plugin as other code sees it.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.util.config.Configuration;

public interface Plugin {
	Server getServer();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	Configuration getConfiguration();

	boolean isEnabled();
}
