// Stand-in for the Bukkit API's world: a played sound is printed.
package org.bukkit;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        System.out.println("[" + name + "] sound " + sound + " at " + location + ", volume " + volume + ", pitch " + pitch);
    }
}
