// Stand-in for the Bukkit API's location: the stand-in server has no coordinates, only whose place it is.
package org.bukkit;

public class Location {
    private final String description;

    public Location(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
