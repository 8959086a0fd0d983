/*
 * Reads four settings from the plugin configuration when the plugin is enabled and caches them in
 * package-visible fields that the chat listener reads on every message. A missing setting gets a
 * default, and a negative radius is also replaced; the file is saved after each such change. After
 * the settings are loaded, the listener is registered for player chat.
 */
package com.Peldemex.LocalChat;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LocalChat extends JavaPlugin {

	// Listeners
	private final LocalChatPlayerListener playerListener = new LocalChatPlayerListener(this);
	
	/**
	 * Radius in blocks, used as the half-width of the box in which the listener delivers local
	 * chat.
	 */
	double distance;
	/**
	 * Prefix that switches a message from the default route to the other route.
	 */
	String sign;
	
	public void onDisable() {
		System.out.println("LocalChat is disabled!");
	}

	/**
	 * Starts true, and nothing in this class changes it.
	 */
	boolean modify = true;
	/**
	 * When true, unprefixed messages go local and prefixed ones go global.
	 */
	boolean defaultSend;
	
	/**
	 * Turns on the checks for the localchat.global and localchat.spy permissions.
	 */
	boolean perms;
	FileConfiguration conf;
	
	public void onEnable() {
		
		conf = this.getConfig();

		//Config maker shows here
		
		if (conf.get("radius") == null || conf.getDouble("radius") < 0) {
			// An absent or negative radius becomes 40. For example, a stored -5 is read back as
			// 40.0 and then saved.
			conf.set("radius", 40);
			distance = conf.getDouble("radius");
			this.saveConfig();
		} else {
			distance = conf.getDouble("radius");
		}
		
		if (conf.get("Sign before message") == null) {
			conf.set("Sign before message", "'");
			sign = conf.getString("Sign before message");
			this.saveConfig();
		} else {
			sign = conf.getString("Sign before message");
		}
		
		if (conf.get("Messages get sent locally by default") == null) {
			conf.set("Messages get sent locally by default", true);
			defaultSend = conf.getBoolean("Messages get sent locally by default");
			this.saveConfig();
		} else {
			defaultSend = conf.getBoolean("Messages get sent locally by default");
		}
		
		if (conf.get("Enable permissions?") == null) {
			conf.set("Enable permissions?", false);
			perms = conf.getBoolean("Enable permissions?");
			this.saveConfig();
		} else {
			perms = conf.getBoolean("Enable permissions?");
		}
		
		// Event registering stuff
		
		PluginManager pm = this.getServer().getPluginManager();
		// Runs after every field is set, because the listener reads them on each chat event.
		pm.registerEvent(Event.Type.PLAYER_CHAT, this.playerListener, Event.Priority.Normal, this);

		
		System.out.println("LocalChat v1.2 enabled!");
	}
}
