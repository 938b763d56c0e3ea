// Stand-in for the server API: a player with its permissions, operator flag and item in hand.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class Player
{
	private final ItemStack itemInHand;
	private final boolean op;
	private final List<String> permissions;

	public Player(ItemStack itemInHand, boolean op, String... permissions)
	{
		this.itemInHand = itemInHand;
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	public boolean hasPermission(String permission)
	{
		return permissions.contains(permission);
	}

	public boolean isOp()
	{
		return op;
	}

	public ItemStack getItemInHand()
	{
		return itemInHand;
	}
}
