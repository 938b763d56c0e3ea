// Tests of the plug-in's jobs, run through the stand-in server.
package enji.woodcutter;

import static org.junit.Assert.assertEquals;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

public class CutterTest
{
	/**
	 * JUnit builds a new instance for each test, so every test starts with an empty world and a
	 * scheduler at tick 0.
	 */
	private final Server server = new Server();
	private final World world = new World();

	@Before
	public void enable()
	{
		Cutter cutter = new Cutter();
		// The server is set before onEnable, so the plug-in can use it while enabling.
		cutter.setServer(server);
		cutter.onEnable();
	}

	/**
	 * Sets the ground at y 0 and type-17 logs with the given data at y 1 through height,
	 * overwriting what was there.
	 */
	private void column(int x, int z, int ground, int height, int data)
	{
		world.getBlockAt(x, 0, z).setTypeId(ground);
		for (int y = 1; y <= height; y++)
		{
			world.getBlockAt(x, y, z).setTypeIdAndData(17, (byte)data, false);
		}
	}

	// Breaks the block at height 1 as a server does, then runs 9 ticks, one short of the replant.
	private Player fell(int item, boolean op, String... permissions)
	{
		Player player = new Player(new ItemStack(item), op, permissions);
		Block block = world.getBlockAt(0, 1, 0);
		server.getPluginManager().callEvent(new BlockBreakEvent(block, player));
		block.breakNaturally();
		for (int tick = 0; tick < 9; tick++)
		{
			server.getScheduler().tick();
		}
		return player;
	}

	private String at(int x, int y, int z)
	{
		// Renders a block as type:data, so air reads 0:0.
		return world.getBlockAt(x, y, z).getTypeId() + ":" + world.getBlockAt(x, y, z).getData();
	}

	@Test
	public void fellsTreeClearsLeavesReplantsAndWearsAxe()
	{
		column(0, 0, 2, 6, 1);
		// Two leaves sit beside the trunk at y 3, and one sits directly above the top log at y 7.
		int[][] leaves = {{0, 3, -1}, {0, 3, 1}, {0, 7, 0}};
		for (int[] leaf : leaves)
		{
			world.getBlockAt(leaf[0], leaf[1], leaf[2]).setTypeId(18);
		}
		Player player = fell(258, false, "woodcutter.use");
		for (int y = 2; y <= 6; y++)
		{
			assertEquals("0:0", at(0, y, 0));
		}
		for (int[] leaf : leaves)
		{
			assertEquals("0:0", at(leaf[0], leaf[1], leaf[2]));
		}
		assertEquals(2, world.drops.stream().filter(item -> item.getTypeId() == 18).count());
		assertEquals("0:0", at(0, 1, 0));
		// The tenth tick since the break places type 6 at the base, keeping the felled log's data
		// of 1.
		server.getScheduler().tick();
		assertEquals("6:1", at(0, 1, 0));
		assertEquals(3, player.getItemInHand().getDurability());
	}

	@Test
	public void fellsEveryColumnOfThickJungleTrunk()
	{
		int[][] columns = {{0, 0}, {1, 0}, {0, 1}, {1, 1}};
		for (int[] c : columns)
		{
			column(c[0], c[1], 2, 4, 3);
		}
		fell(279, true);
		server.getScheduler().tick();
		for (int[] c : columns)
		{
			// Only (0, 0), the broken block, sums to 0 and gets 6:3; the other columns keep their
			// base log but are cleared at y 3.
			assertEquals(c[0] + c[1] == 0 ? "6:3" : "17:3", at(c[0], 1, c[1]));
			assertEquals("0:0", at(c[0], 3, c[1]));
		}
	}

	@Test
	public void leavesBreakAloneUnlessPermittedWithAxeOnLog()
	{
		column(0, 0, 2, 3, 0);
		fell(258, false, "other.permission");
		assertEquals("17:0", at(0, 2, 0));
		column(0, 0, 2, 3, 0);
		// Item 257 stops felling even for an operator with the permission.
		fell(257, true, "woodcutter.use");
		assertEquals("17:0", at(0, 2, 0));
		// The base is not rebuilt here: the last fell broke it, and it is now a type-5 block
		// rather than a log.
		world.getBlockAt(0, 1, 0).setTypeId(5);
		fell(258, false, "woodcutter.use");
		assertEquals("17:0", at(0, 2, 0));
		column(0, 0, 2, 3, 0);
		// An operator with no permissions at all fells the tree.
		fell(258, true);
		assertEquals("0:0", at(0, 2, 0));
		column(0, 0, 2, 3, 0);
		BlockBreakEvent cancelled = new BlockBreakEvent(world.getBlockAt(0, 1, 0), new Player(new ItemStack(258), true));
		cancelled.setCancelled(true);
		// Only the event is sent, with no breakNaturally, so an unchanged y 2 shows that the
		// cancelled event was ignored.
		server.getPluginManager().callEvent(cancelled);
		assertEquals("17:0", at(0, 2, 0));
	}

	@Test
	public void replantsNothingOnStone()
	{
		column(0, 0, 1, 3, 0);
		fell(258, true);
		server.getScheduler().tick();
		assertEquals("0:0", at(0, 1, 0));
		assertEquals("0:0", at(0, 2, 0));
	}
}
