// Stand-in for the 2011 server API (org.bukkit), which no registry serves: the base of a plugin. The server gives it its server,
// description, data folder and configuration, then enables and disables it.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Configuration configuration;
	private boolean enabled;

	public final void initialize(Server server, PluginDescriptionFile description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		configuration = new Configuration(new File(dataFolder, "config.yml"));
		configuration.load();
	}

	/**
	 * The flag changes before onEnable or onDisable runs, so a plugin may disable itself while it is enabling.
	 */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public Server getServer() {
		return server;
	}

	@Override
	public PluginDescriptionFile getDescription() {
		return description;
	}

	@Override
	public File getDataFolder() {
		return dataFolder;
	}

	@Override
	public Configuration getConfiguration() {
		return configuration;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}
}
