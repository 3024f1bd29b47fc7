// Stand-in for the Bukkit API: a command the server dispatches.
package org.bukkit.command;

/**
 * Empty here; Bukkit's Command has a name and execute.
 */
public abstract class Command {
}
