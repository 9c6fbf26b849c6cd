package sydara.sydara;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.block.Sign;
import org.bukkit.block.data.Directional;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;

/** The server's part, on the stand-in host: Bob buys from Alice's trade shop. */
public class Example {
	public static void main(String[] args) throws ReflectiveOperationException {
		PluginManager server = Bukkit.getPluginManager();
		server.enablePlugin(server.loadPlugin("plugin.yml"));
		World world = new World("world");
		// Sign lines read amount, item, price and payment, here 2 diamonds for 3 emeralds; the
		// chest's custom name marks Alice as owner.
		Block sign = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		chest(sign).addItem(new ItemStack(Material.DIAMOND, 10));
		Player alice = new Player("Alice", new Location(world, 0, 64, 5));
		Player bob = new Player("Bob", new Location(world, 0, 64, 5));
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 5));
		// For this click the tests expect 2 of the 10 diamonds to go to Bob and 3 of his 5
		// emeralds to go into the chest.
		server.callEvent(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK, sign));
		for (Player player : Arrays.asList(alice, bob)) {
			System.out.println(player.getName() + " was told: " + player.messages);
		}
		System.out.println("Bob holds: " + held(bob.getInventory()));
		System.out.println("Alice's chest holds: " + held(chest(sign)));
		System.out.println("Data folder has config.yml: " + new File("plugins/Sydara/config.yml").isFile());
	}

	/** A chest facing north with a wall sign on its front, as a saved world holds them; returns the sign. */
	static Block shop(World world, int x, String chestName, String... lines) {
		Block chest = world.getBlockAt(x, 64, 0);
		chest.setType(Material.CHEST);
		chest.setBlockData(new Directional(BlockFace.NORTH));
		Chest named = (Chest) chest.getState();
		named.setCustomName(chestName);
		// Without update the name would stay only in the snapshot; Chest.update writes it back to
		// the block.
		named.update();
		Block sign = chest.getRelative(BlockFace.NORTH);
		sign.setType(Material.OAK_WALL_SIGN);
		sign.setBlockData(new Directional(BlockFace.NORTH));
		Sign text = (Sign) sign.getState();
		for (int i = 0; i < lines.length; i++) {
			text.setLine(i, lines[i]);
		}
		text.update();
		return sign;
	}

	/**
	 * The sign sits on the chest's north side, so the chest is the block south of it.
	 */
	static Inventory chest(Block sign) {
		return ((Chest) sign.getRelative(BlockFace.SOUTH).getState()).getInventory();
	}

	private static String held(Inventory inventory) {
		return Arrays.toString(Arrays.stream(inventory.getContents()).filter(Objects::nonNull).toArray());
	}
}
