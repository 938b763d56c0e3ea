// Does a server's part: loads the plug-in that plugin.yml names, fells one tree, prints its column.
import java.util.Scanner;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class FellTree
{
	public static void main(String[] args) throws Exception
	{
		// Trunk height and log data come from the first two arguments, defaulting to 5 and 0; a
		// non-numeric argument throws NumberFormatException.
		int height = args.length > 0 ? Integer.parseInt(args[0]) : 5;
		byte kind = args.length > 1 ? Byte.parseByte(args[1]) : 0;
		Scanner yml = new Scanner(ClassLoader.getSystemResourceAsStream("plugin.yml"));
		// The multiline pattern takes the first main: line of plugin.yml; if none matches, match()
		// throws IllegalStateException.
		yml.findWithinHorizon("(?m)^main:\\s*(\\S+)", 0);
		JavaPlugin plugin = (JavaPlugin)Class.forName(yml.match().group(1)).getDeclaredConstructor().newInstance();
		Server server = new Server();
		// The server is set before onEnable so the plug-in can reach its plugin manager and
		// scheduler while enabling.
		plugin.setServer(server);
		plugin.onEnable();

		World world = new World();
		world.getBlockAt(0, 0, 0).setTypeId(2);
		for (int y = 1; y <= height; y++)
		{
			world.getBlockAt(0, y, 0).setTypeIdAndData(17, kind, false);
		}
		world.getBlockAt(0, height + 1, 0).setTypeId(18);
		world.getBlockAt(1, height, 0).setTypeId(18);

		Player player = new Player(new ItemStack(258), false, "woodcutter.use");
		Block log = world.getBlockAt(0, 1, 0);
		// The event goes out while the log is still in place, and only then does the block break.
		server.getPluginManager().callEvent(new BlockBreakEvent(log, player));
		log.breakNaturally();
		// Eleven ticks, 0 through 10, so tasks delayed up to 11 ticks have run before printing.
		for (int tick = 0; tick <= 10; tick++)
		{
			server.getScheduler().tick();
		}

		for (int y = height + 1; y >= 0; y--)
		{
			Block block = world.getBlockAt(0, y, 0);
			System.out.println(y + " " + block.getTypeId() + ":" + block.getData());
		}
		System.out.println("dropped items: " + world.drops.size());
		System.out.println("axe durability: " + player.getItemInHand().getDurability());
	}
}
