// Stand-in for the game server's API.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private FileConfiguration config;

	public void initialize(Server server, File dataFolder) {
		this.server = server;
		config = new FileConfiguration(new File(dataFolder, "config.yml"));
	}

	public Server getServer() {
		return server;
	}

	/**
	 * Unlike Bukkit, no defaults come from the jar's config.yml.
	 */
	public FileConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		config.save();
	}

	public abstract void onEnable();

	public abstract void onDisable();
}
