// Stand-in for the server API: a stack of items of one type id.
package org.bukkit.inventory;

public class ItemStack
{
	private final int type;
	private short durability;

	public ItemStack(int type)
	{
		this.type = type;
	}

	public int getTypeId()
	{
		return type;
	}

	public short getDurability()
	{
		return durability;
	}

	public void setDurability(short durability)
	{
		this.durability = durability;
	}
}
