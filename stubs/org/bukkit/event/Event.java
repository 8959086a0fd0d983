// Stand-in for the game server's API.
package org.bukkit.event;

public class Event {
	/**
	 * One constant each here, where old Bukkit's Type and Priority enums list many.
	 */
	public enum Type { PLAYER_CHAT }

	public enum Priority { Normal }
}
