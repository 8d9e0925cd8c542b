// Stand-in for a player connected to the server: what it is sent and the sounds played to it go
// to the server's output; it keeps its open inventory.
package standin;

import java.util.Set;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

class StandInPlayer implements Player {
    final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final StandInServer server;
    StandInInventory openInventory;

    StandInPlayer(String name, boolean op, Set<String> permissions, StandInServer server) {
        this.name = name;
        this.op = op;
        this.permissions = permissions;
        this.server = server;
    }

    @Override
    public void sendMessage(String message) {
        server.print("to " + name + ": " + message);
    }

    /** A node granted to the player, or else the default of an undeclared node: operators only. */
    @Override
    public boolean hasPermission(String node) {
        return permissions.contains(node) || op;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public Location getLocation() {
        // This is a new fixed Location on each call, while a real player's gives where they stand.
        return new Location();
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.print("sound to " + name + ": " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public InventoryView openInventory(Inventory inventory) {
        openInventory = (StandInInventory) inventory;
        return new InventoryView() {
        };
    }

    @Override
    public void closeInventory() {
        openInventory = null;
    }
}
