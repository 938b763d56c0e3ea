// Stand-in for the server API: the live block at one position of a world, air until set.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Block
{
	private final World world;
	private final Location location;
	private int type;
	private byte data;

	public Block(World world, Location location)
	{
		this.world = world;
		this.location = location;
	}

	public int getTypeId()
	{
		return type;
	}

	public byte getData()
	{
		return data;
	}

	public Location getLocation()
	{
		return location;
	}

	public World getWorld()
	{
		return world;
	}

	public void breakNaturally()
	{
		if (type != 0)
		{
			world.drops.add(new ItemStack(type));
		}
		setTypeId(0);
	}

	public void setTypeId(int type)
	{
		setTypeIdAndData(type, (byte)0, true);
	}

	/**
	 * applyPhysics is ignored in this stub, unlike Bukkit, where true triggers physics updates.
	 */
	public void setTypeIdAndData(int type, byte data, boolean applyPhysics)
	{
		this.type = type;
		this.data = data;
	}
}
