// Stand-in for the game server: a console that loads the plug-in; players join and chat.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<>();
	public final JavaPlugin plugin;

	public Server(File pluginsFolder) throws ReflectiveOperationException {
		Bukkit.server = this;
		Map<String, String> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.get("main")).getDeclaredConstructor().newInstance();
		plugin.initialize(this, new File(pluginsFolder, description.get("name")));
		plugin.onEnable();
	}

	public static void main(String[] args) throws ReflectiveOperationException {
		Server server = new Server(new File("plugins"));
		Scanner in = new Scanner(System.in);
		String line;
		while (in.hasNextLine() && !(line = in.nextLine()).equals("stop")) {
			server.command(line);
		}
		server.plugin.onDisable();
	}

	public void command(String line) {
		String[] words = line.split(" ");
		try {
			if (words[0].equals("join") && words.length > 5) {
				int first = words.length > 6 && words[6].equals("op") ? 7 : 6;
				Location location = new Location(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5]));
				players.put(words[1], new Player(words[1], words[2], location, first == 7, Arrays.asList(words).subList(first, words.length)));
				return;
			}
		} catch (NumberFormatException e) {
		}
		if (words[0].equals("chat") && words.length > 2 && players.containsKey(words[1])) {
			chat(players.get(words[1]), line.split(" ", 3)[2]);
			return;
		}
		System.out.println("usage: join NAME WORLD X Y Z [op] [PERMISSION...] | chat NAME MESSAGE | stop");
	}

	private void chat(Player player, String message) {
		PlayerChatEvent event = new PlayerChatEvent(player, message);
		for (PlayerListener listener : pluginManager.listeners) {
			listener.onPlayerChat(event);
		}
		if (!event.isCancelled()) {
			// The <name> format is fixed here, where Bukkit takes it from the event, which
			// listeners may change.
			broadcastMessage("<" + player.getDisplayName() + "> " + event.getMessage());
		}
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	/**
	 * Reaches every player, where Bukkit limits broadcasts to holders of bukkit.broadcast.user and
	 * returns how many received it.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
	}
}
