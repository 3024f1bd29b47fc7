// Stand-in for the Bukkit API: an online player, made from a name, an IP address text and a set of
// permissions. Each message it is sent is printed as "[name] text" and kept for reading back.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final InetSocketAddress address;
	private final Set<String> permissions;
	private final List<String> messages = new ArrayList<String>();

	public Player(String name, String ip, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
		try {
			// An IP literal is taken as it is, with no name look-up.
			this.address = new InetSocketAddress(InetAddress.getByName(ip), 25565);
		} catch (UnknownHostException e) {
			throw new IllegalArgumentException("Not an IP address: " + ip, e);
		}
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	/** The same for the same name on every join. */
	public UUID getUniqueId() {
		// Bukkit's offline-mode ids use the prefix "OfflinePlayer:", so these match none of them.
		return UUID.nameUUIDFromBytes(("Player:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public List<String> getMessages() {
		return messages;
	}
}
