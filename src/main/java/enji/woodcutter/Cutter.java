/*
 * Fells whole tree trunks: when a permitted player breaks a block of type id 17 while holding one
 * of five item ids, onBlockBreak calls columnRemove on that block's column. For data value 3 it
 * first does the same for each of the eight surrounding columns that hold a data-3 id 17 block.
 * columnRemove walks upward breaking id 17 blocks and clears id 18 blocks around each level. It
 * may also schedule a replant, and then adds wear to the held item. Nothing fires until onEnable
 * registers the plugin as its own listener.
 */
package enji.woodcutter;

import java.util.logging.Logger;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Cutter extends JavaPlugin implements Listener {

	Logger log = Logger.getLogger("Minecraft");
	
	@Override
	public void onEnable()
	{
        // The same instance serves as both plugin and listener, which is how onBlockBreak receives
        // events.
        getServer().getPluginManager().registerEvents(this, this);
	}
	
	@Override
	public void onDisable()
	{
		
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent event)
	{
		final Player p = event.getPlayer();
		// Cancelled breaks are skipped, so blocks are removed only when the original break goes
		// ahead. Operators pass without holding the permission.
		if (!event.isCancelled() && (p.hasPermission("woodcutter.use") || p.isOp()))
		{
			final Block b = event.getBlock();
			if (b.getTypeId() == 17 && isAxe(p.getItemInHand().getTypeId()))
			{
				// Jungle logs (data 3) may form a thick trunk, so fell neighbouring columns too
				if (b.getData() == 3)
				{
					int x = (int)b.getLocation().getX();
					int y = (int)b.getLocation().getY();
					int z = (int)b.getLocation().getZ();
					Block b100 = b.getWorld().getBlockAt(x+1,y,z);
					if (isJungleLog(b100))
					{
						columnRemove(b100, p);
					}
					Block b001 = b.getWorld().getBlockAt(x,y,z+1);
					if (isJungleLog(b001))
					{
						columnRemove(b001, p);
					}
					Block b101 = b.getWorld().getBlockAt(x+1,y,z+1);
					if (isJungleLog(b101))
					{
						columnRemove(b101, p);
					}
					Block bn100 = b.getWorld().getBlockAt(x-1,y,z);
					if (isJungleLog(bn100))
					{
						columnRemove(bn100, p);
					}
					Block b00n1 = b.getWorld().getBlockAt(x,y,z-1);
					if (isJungleLog(b00n1))
					{
						columnRemove(b00n1, p);
					}
					Block bn10n1 = b.getWorld().getBlockAt(x-1,y,z-1);
					if (isJungleLog(bn10n1))
					{
						columnRemove(bn10n1, p);
					}
					Block bn101 = b.getWorld().getBlockAt(x-1,y,z+1);
					if (isJungleLog(bn101))
					{
						columnRemove(bn101, p);
					}
					Block b10n1 = b.getWorld().getBlockAt(x+1,y,z-1);
					if (isJungleLog(b10n1))
					{
						columnRemove(b10n1, p);
					}
				}
				// The broken column is handled last. Its starting block is not touched by
				// columnRemove and is left for the server to remove as part of the event.
				columnRemove(b, p);
			}
		}
	}
	
	/**
	 * Matches exactly five item ids; every other id returns false.
	 */
	private boolean isAxe(int id)
	{
		if (id == 258)
		{
			return true;
		}
		if (id == 271)
		{
			return true;
		}
		if (id == 275)
		{
			return true;
		}
		if (id == 279)
		{
			return true;
		}
		if (id == 286)
		{
			return true;
		}
		return false;
	}
	
	private boolean isJungleLog(Block b)
	{
		// Both the type id and the data value must match, so id 17 blocks with any other data
		// value are not treated as neighbours.
		if (b.getTypeId() == 17 && b.getData() == 3)
		{
			return true;
		}
		return false;
	}
	
	/**
	 * Removes what lies above b in its column, never b itself, because the loop raises y before
	 * its first lookup. Example: with three id 17 blocks stacked on b, four passes run and fallen
	 * ends at 4.
	 */
	private void columnRemove(final Block b, Player p)
	{
		boolean logsLeft = true;
		// Read now, while b still holds the log, so the delayed task can use the value after the
		// log is gone.
		final byte kind = b.getData();
		int x = (int)b.getLocation().getX();
		int y = (int)b.getLocation().getY();
		int z = (int)b.getLocation().getZ();
		int fallen = 0;
		// The block directly under the starting block decides whether a replant is scheduled.
		int belowType = b.getWorld().getBlockAt(x,y-1,z).getTypeId();
		// Replant a sapling of the same kind when the trunk stood on grass or dirt
		if (belowType == 2 || belowType == 3)
		{
			// Runs 10 ticks later so the sapling is placed after the server has removed the broken
			// log. The log's data value is reused as the sapling's. A column whose log still stands
			// there keeps it.
			getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
	             		@Override
				public void run() {
					if (b.getTypeId() == 0)
					{
						b.setTypeIdAndData(6, kind, false);
					}
	             		}
	       		}, 10L);

			
		}
		// Each pass moves one level up. The pass that finds no id 17 block still runs the clearing
		// steps below, so the level just above the trunk's top is cleared as well.
		while (logsLeft)
		{
			fallen ++;
			y++;
			Block log = b.getWorld().getBlockAt(x,y,z);
			if (log.getTypeId() == 17)
			{
				log.breakNaturally();
			}
			else
			{
				logsLeft = false;
			}
			// Besides the column itself, the block one level up and the 24 other positions of a
			// 5x5 square centred on the column at this level are checked for id 18. Some are
			// broken with breakNaturally, and others are set straight to id 0.
			Block above = b.getWorld().getBlockAt(x,y+1,z);
			if (above.getTypeId() == 18)
			{
				above.breakNaturally();
			}
			Block l00n1 = b.getWorld().getBlockAt(x,y,z-1);
			if (l00n1.getTypeId() == 18)
			{
				l00n1.breakNaturally();
			}
			Block l001 = b.getWorld().getBlockAt(x,y,z+1);
			if (l001.getTypeId() == 18)
			{
				l001.setTypeId(0);
			}
			Block l00n2 = b.getWorld().getBlockAt(x,y,z-2);
			if (l00n2.getTypeId() == 18)
			{
				l00n2.breakNaturally();
			}
			Block l002 = b.getWorld().getBlockAt(x,y,z+2);
			if (l002.getTypeId() == 18)
			{
				l002.setTypeId(0);
			}
			
			Block l100 = b.getWorld().getBlockAt(x+1,y,z);
			if (l100.getTypeId() == 18)
			{
				l100.breakNaturally();
			}
			Block l10n1 = b.getWorld().getBlockAt(x+1,y,z-1);
			if (l10n1.getTypeId() == 18)
			{
				l10n1.setTypeId(0);
			}
			Block l101 = b.getWorld().getBlockAt(x+1,y,z+1);
			if (l101.getTypeId() == 18)
			{
				l101.breakNaturally();
			}
			Block l10n2 = b.getWorld().getBlockAt(x+1,y,z-2);
			if (l10n2.getTypeId() == 18)
			{
				l10n2.setTypeId(0);
			}
			Block l102 = b.getWorld().getBlockAt(x+1,y,z+2);
			if (l102.getTypeId() == 18)
			{
				l102.breakNaturally();
			}
			
			Block l200 = b.getWorld().getBlockAt(x+2,y,z);
			if (l200.getTypeId() == 18)
			{
				l200.setTypeId(0);
			}
			Block l20n1 = b.getWorld().getBlockAt(x+2,y,z-1);
			if (l20n1.getTypeId() == 18)
			{
				l20n1.breakNaturally();
			}
			Block l201 = b.getWorld().getBlockAt(x+2,y,z+1);
			if (l201.getTypeId() == 18)
			{
				l201.setTypeId(0);
			}
			Block l20n2 = b.getWorld().getBlockAt(x+2,y,z-2);
			if (l20n2.getTypeId() == 18)
			{
				l20n2.breakNaturally();
			}
			Block l202 = b.getWorld().getBlockAt(x+2,y,z+2);
			if (l202.getTypeId() == 18)
			{
				l202.setTypeId(0);
			}
			
			Block ln100 = b.getWorld().getBlockAt(x-1,y,z);
			if (ln100.getTypeId() == 18)
			{
				ln100.breakNaturally();
			}
			Block ln10n1 = b.getWorld().getBlockAt(x-1,y,z-1);
			if (ln10n1.getTypeId() == 18)
			{
				ln10n1.setTypeId(0);
			}
			Block ln101 = b.getWorld().getBlockAt(x-1,y,z+1);
			if (ln101.getTypeId() == 18)
			{
				ln101.breakNaturally();
			}
			Block ln10n2 = b.getWorld().getBlockAt(x-1,y,z-2);
			if (ln10n2.getTypeId() == 18)
			{
				ln10n2.setTypeId(0);
			}
			Block ln102 = b.getWorld().getBlockAt(x-1,y,z+2);
			if (ln102.getTypeId() == 18)
			{
				ln102.breakNaturally();
			}
			
			Block ln200 = b.getWorld().getBlockAt(x-2,y,z);
			if (ln200.getTypeId() == 18)
			{
				ln200.setTypeId(0);
			}
			Block ln20n1 = b.getWorld().getBlockAt(x-2,y,z-1);
			if (ln20n1.getTypeId() == 18)
			{
				ln20n1.breakNaturally();
			}
			Block ln201 = b.getWorld().getBlockAt(x-2,y,z+1);
			if (ln201.getTypeId() == 18)
			{
				ln201.setTypeId(0);
			}
			Block ln20n2 = b.getWorld().getBlockAt(x-2,y,z-2);
			if (ln20n2.getTypeId() == 18)
			{
				ln20n2.breakNaturally();
			}
			Block ln202 = b.getWorld().getBlockAt(x-2,y,z+2);
			if (ln202.getTypeId() == 18)
			{
				ln202.setTypeId(0);
			}
		}
		// fallen/2 is integer division done before Math.round. With fallen at 4 the durability
		// value rises by 2, and with fallen at 5 it also rises by 2.
		p.getItemInHand().setDurability((short)(p.getItemInHand().getDurability()+Math.round(fallen/2)));
	}
	
}
