// Stand-in for the game server's API.
package org.bukkit;

public class Bukkit {
	/**
	 * Each new Server overwrites this, whereas Bukkit refuses to set its server twice.
	 */
	static Server server;

	public static Server getServer() {
		return server;
	}
}
