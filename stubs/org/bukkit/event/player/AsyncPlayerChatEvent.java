// Stand-in for the Bukkit API: a chat message on its way to its recipients, which listeners may
// change or cancel.
package org.bukkit.event.player;

import java.util.Set;

import org.bukkit.entity.Player;

/**
 * No format string, unlike Bukkit's event.
 */
public class AsyncPlayerChatEvent extends PlayerEvent {
	private String message;
	private final Set<Player> recipients;
	private boolean cancelled;

	public AsyncPlayerChatEvent(Player player, String message, Set<Player> recipients) {
		super(player);
		this.message = message;
		this.recipients = recipients;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
