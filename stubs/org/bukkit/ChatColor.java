// Stand-in for the Bukkit API: the chat colours the plugin uses.
package org.bukkit;

public enum ChatColor {
	AQUA('b'), GOLD('6'), RED('c'), GREEN('a'), GRAY('7'), ITALIC('o'), DARK_GREEN('2');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
