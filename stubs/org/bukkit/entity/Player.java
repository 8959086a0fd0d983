// Stand-in for the game server's API.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class Player {
	private final String name;
	private final String world;
	private final Location location;
	private final boolean op;
	private final List<String> permissions;
	public final List<String> received = new ArrayList<>();

	public Player(String name, String world, Location location, boolean op, List<String> permissions) {
		this.name = name;
		this.world = world;
		this.location = location;
		this.op = op;
		this.permissions = permissions;
	}

	public String getDisplayName() {
		return name;
	}

	public String getWorld() {
		return world;
	}

	public Location getLocation() {
		return location;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * Only listed permissions count, while in Bukkit an op also holds any permission whose default
	 * is op.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String text) {
		received.add(text);
		System.out.println("[" + name + "] " + text);
	}

	public void sendRawMessage(String text) {
		sendMessage(text);
	}
}
