// Stand-in for Bukkit's org.bukkit.Location: what a player's getLocation() returns.
package org.bukkit;

/**
 * Holds no world or coordinates, unlike Bukkit's Location.
 */
public class Location {
}
