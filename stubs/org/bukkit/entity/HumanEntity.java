// Stand-in for the Bukkit API: a human that clicks and closes inventories.
package org.bukkit.entity;

public interface HumanEntity {
}
