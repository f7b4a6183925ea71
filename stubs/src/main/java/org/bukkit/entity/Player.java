// Stand-in for the Bukkit API's player: a command sender with permissions, in a world.
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    private final Set<String> permissions = new HashSet<>();
    private final World world;

    public Player(String name, World world) {
        super(name);
        this.world = world;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    /**
     * Only nodes added by addPermission count here, whereas Bukkit also applies permission
     * defaults and operator status.
     */
    public boolean hasPermission(String node) {
        return permissions.contains(node);
    }

    public World getWorld() {
        return world;
    }

    public Location getEyeLocation() {
        return new Location(getName() + "'s eyes");
    }
}
