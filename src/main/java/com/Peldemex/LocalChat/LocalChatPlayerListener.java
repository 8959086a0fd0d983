/*
 * Routes each player chat message based on whether it starts with the configured sign and on the
 * plugin's settings. A message either goes to the whole server (onGlobal), goes only to players
 * near the sender (onLocal), or is refused global delivery and sent locally instead (noPerm).
 * onPlayerChat stores the event in eve, and the three helpers take no arguments but read eve. The
 * helpers must therefore only run after onPlayerChat has set it. The helpers cancel the original
 * event when they send their own copies.
 */
package com.Peldemex.LocalChat;

import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerListener;

public class LocalChatPlayerListener extends PlayerListener {
	public LocalChat plugin;
	
	public LocalChatPlayerListener(LocalChat instance) {
		plugin = instance;
	}

	public PlayerChatEvent eve;
	
	public void onPlayerChat(PlayerChatEvent event){
		eve = event;
		if(event.getMessage().startsWith(plugin.sign)){
			// A message that is only a one-character sign is dropped at the cancel below.
			if(event.getMessage().length() > 1){
				// Pattern.quote makes the sign match literally in the regex, and only the first
				// occurrence is removed. For example, "'hi" becomes "hi".
				event.setMessage(event.getMessage().replaceFirst(Pattern.quote(plugin.sign), ""));
				if(plugin.defaultSend && plugin.modify){
					// If the permission check fails here, noPerm runs, and the check that follows
					// is false for that player. If perms is off, or the player holds
					// localchat.global or is op, this block does nothing and the event continues
					// with the sign stripped.
					if (plugin.perms && !event.getPlayer().hasPermission("localchat.global") && !event.getPlayer().isOp()) {
						if(!event.getPlayer().hasPermission("localchat.global")){
							noPerm();
						}
						if(event.getPlayer().hasPermission("localchat.global") || event.getPlayer().isOp()){
							onGlobal();
						}
					}
				} else {
					if(!plugin.defaultSend){
						onLocal();
					}
				}
				if(!plugin.modify){
					onGlobal();
				}
			} else {
				event.setCancelled(true);
			}
		} else {
			if(plugin.defaultSend){
				onLocal();
			}
			// Default-global chat is broadcast when perms is off or the sender holds
			// localchat.global; otherwise noPerm runs.
			if(plugin.modify && !plugin.defaultSend){
				if(event.getPlayer().hasPermission("localchat.global") && plugin.perms){
					onGlobal();
				} else if (!plugin.perms) {
					onGlobal();
				} else {
					noPerm();
				}
			}
			if(!plugin.modify){
				onLocal();
			}
		}
	}
	
	public void onGlobal(){
		eve.setCancelled(true);
		Bukkit.getServer().broadcastMessage("<" + eve.getPlayer().getDisplayName() + "> " + eve.getMessage());
	}
	
	public void onLocal(){
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			// Each axis uses strict bounds. With a radius of 40, a sender at x 100 reaches a
			// listener at x 61 but not one at x 60, because 100 < 60 + 40 is false.
			if (eve.getPlayer().getWorld().equals(p.getWorld())
					&& (eve.getPlayer().getLocation().getBlockX() > p.getLocation().getBlockX() - plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockX() < p.getLocation().getBlockX()
					+ plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockY() > p.getLocation().getBlockY()
					- plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockY() < p.getLocation().getBlockY()
					+ plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockZ() > p.getLocation().getBlockZ()
					- plugin.distance) && (eve.getPlayer().getLocation().getBlockZ() < p.getLocation().getBlockZ() + plugin.distance)) {
				if (plugin.modify) {
					eve.setCancelled(true);
					p.sendMessage("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
				} else {
					eve.setCancelled(true);
					p.sendRawMessage(eve.getMessage());
				}
			} else {
				// Out-of-range players with localchat.spy still get a copy while perms is on.
				if(p.hasPermission("localchat.spy") && plugin.perms){
					eve.setCancelled(true);
					p.sendMessage("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
				}
			}
		}
		System.out.println("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
	}
	
	/**
	 * Tells the sender they cannot talk globally, then delivers to nearby players the same way
	 * onLocal does. When modify is false, it strips the sign again instead of sending. If any
	 * player is out of range, the event is cancelled.
	 */
	public void noPerm(){
		eve.getPlayer().sendMessage("§7You do not have permission to talk globally.§f");
		for (Player p : Bukkit.getServer().getOnlinePlayers()){
			if (eve.getPlayer().getWorld().equals(p.getWorld())
					&& (eve.getPlayer().getLocation().getBlockX() > p.getLocation().getBlockX() - plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockX() < p.getLocation().getBlockX()
					+ plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockY() > p.getLocation().getBlockY()
					- plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockY() < p.getLocation().getBlockY()
					+ plugin.distance)
					&& (eve.getPlayer().getLocation().getBlockZ() > p.getLocation().getBlockZ()
					- plugin.distance) && (eve.getPlayer().getLocation().getBlockZ() < p.getLocation().getBlockZ() + plugin.distance)) {
				if (plugin.modify) {
					eve.setCancelled(true);
					p.sendMessage("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
				} else {
					eve.setMessage(eve.getMessage().replaceFirst(Pattern.quote(plugin.sign), ""));
				}
			} else {
				eve.setCancelled(true);
				if(p.hasPermission("localchat.spy") && plugin.perms){
					p.sendMessage("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
				}
			}
		}
		System.out.println("(" + eve.getPlayer().getDisplayName() + ") " + eve.getMessage());
	}
	
}
