package sydara.sydara;

import static org.junit.jupiter.api.Assertions.*;
import static sydara.sydara.Example.chest;
import static sydara.sydara.Example.shop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import me.ryanhamshire.GriefPrevention.Claim;
import me.ryanhamshire.GriefPrevention.GriefPrevention;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Chest;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class SydaraTest {
	static final File DATA = new File("plugins");
	static final PrintStream ERR = System.err;
	ByteArrayOutputStream errors = new ByteArrayOutputStream();
	PluginManager server;
	JavaPlugin plugin;
	World world;
	Player alice, bob;

	@BeforeEach
	void start() throws Exception {
		Bukkit.reset();
		System.setErr(new PrintStream(errors));
		if (DATA.exists()) {
			// Sorted in reverse, each path comes after its own children, so files are deleted
			// before their folders; the folder must be gone so that saveDefaultConfig writes a
			// fresh copy instead of keeping an earlier test's file.
			Files.walk(DATA.toPath()).sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
		}
		server = Bukkit.getPluginManager();
		plugin = server.loadPlugin("plugin.yml");
		server.enablePlugin(plugin);
		world = new World("shopworld");
		alice = new Player("Alice", new Location(world, 0, 64, 5));
		bob = new Player("Bob", new Location(world, 0, 64, 5));
	}

	/** The host reports a handler's exception on stderr: no handler may fail. */
	@AfterEach
	void noHandlerFailed() {
		System.setErr(ERR);
		assertEquals("", errors.toString());
	}

	<T extends Event> T fire(T event) {
		// Returns the event so a test can read its cancellation or lines after every listener has
		// seen it.
		server.callEvent(event);
		return event;
	}

	static int count(Inventory inventory, Material type) {
		// Matches on type only, ignoring empty slots and item meta: 2 plain plus 3 named emeralds
		// count as 5.
		return Arrays.stream(inventory.getContents()).filter(s -> s != null && s.getType() == type).mapToInt(ItemStack::getAmount).sum();
	}

	static String chestName(Block sign) {
		// Null when the chest has no custom name, as for a chest that never became a shop.
		return ((Chest) chest(sign).getHolder()).getCustomName();
	}

	PlayerInteractEvent click(Player player, Block block) {
		return fire(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block));
	}

	@Test
	void startWritesTheDefaultSettings() throws Exception {
		try (InputStream jar = Sydara.class.getClassLoader().getResourceAsStream("config.yml")) {
			assertArrayEquals(jar.readAllBytes(), Files.readAllBytes(new File(DATA, "Sydara/config.yml").toPath()));
		}
		assertTrue(server.isPluginEnabled("Sydara"));
	}

	@Test
	void listenersActOnlyInTheSetWorld() throws Exception {
		Files.writeString(new File(DATA, "Sydara/config.yml").toPath(), "World: shop\n");
		World nether = new World("nether");
		Player carol = new Player("Carol", new Location(nether, 0, 64, 5));
		Block sign = shop(nether, 0, "Alice", "2", "diamond", "3", "emerald");
		Block chest = sign.getRelative(BlockFace.SOUTH);
		// Carol stands in the nether, so opening, breaking and blasting that shop are all expected
		// to go ahead without a word to her.
		assertFalse(click(carol, chest).isCancelled());
		assertFalse(fire(new BlockBreakEvent(sign, carol)).isCancelled());
		assertFalse(fire(new EntityExplodeEvent(new Entity(carol.getLocation()), List.of(sign, chest))).isCancelled());
		assertEquals(List.of(), carol.messages);
		// Bob's location is in shopworld, and the same nether chest is expected to be refused to
		// him, so here the outcome follows the clicking player's world.
		assertTrue(click(bob, chest).isCancelled());
	}

	@Test
	void signOnAChestOpensATradeShop() {
		// A blank sign on an unnamed chest; the event carries the lines being written, and the
		// chest is expected to be renamed Resource Shop.
		Block sign = shop(world, 0, null);
		fire(new SignChangeEvent(sign, alice, "2", "diamond", "3", "emerald"));
		assertEquals(List.of(ChatColor.GOLD + "Resource Shop Set!", ChatColor.GREEN + "Resource Shop created!"), alice.messages);
		assertEquals("Resource Shop", chestName(sign));
	}

	@Test
	void tradeShopSignRefusedOrIgnored() {
		Block owned = shop(world, 0, "Bob");
		// The chest's custom name Bob makes it his, so Alice's sign is cancelled.
		SignChangeEvent refused = fire(new SignChangeEvent(owned, alice, "2", "diamond", "3", "emerald"));
		assertTrue(refused.isCancelled());
		assertEquals(ChatColor.RED + "You can't set up a shop on a chest you do not own!", alice.messages.get(0));
		alice.messages.clear();
		Block free = shop(world, 2, null);
		// A price of many is no number, so no trade shop is set; only the absence of the set
		// message is checked.
		fire(new SignChangeEvent(free, alice, "2", "diamond", "many", "emerald"));
		assertFalse(alice.messages.contains(ChatColor.GOLD + "Resource Shop Set!"));
	}

	@Test
	void buyFromATradeShop() {
		Block sign = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		ItemStack stock = new ItemStack(Material.DIAMOND, 10);
		Enchantment shine = new Enchantment();
		ItemMeta meta = new ItemMeta() {
		};
		// Enchantment and meta on the stock must carry over to the bought stack, the meta as the
		// very same object.
		stock.addEnchantment(shine, 2);
		stock.setItemMeta(meta);
		chest(sign).addItem(stock);
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 5));
		assertTrue(click(bob, sign).isCancelled());
		assertEquals(List.of(ChatColor.GREEN + "Purchased 2 Diamond for 3 Emerald"), bob.messages);
		assertEquals(2, count(bob.getInventory(), Material.EMERALD));
		// Slot 0 still holds Bob's 2 left-over emeralds, so the diamonds land in slot 1.
		ItemStack bought = bob.getInventory().getItem(1);
		assertEquals(2, bought.getAmount());
		assertEquals(Map.of(shine, 2), bought.getEnchantments());
		assertSame(meta, bought.getItemMeta());
		assertEquals(8, count(chest(sign), Material.DIAMOND));
		assertEquals(3, count(chest(sign), Material.EMERALD));
		Player carol = new Player("Carol", bob.getLocation());
		// Paying 3 of 4 emeralds leaves 1, so that slot stays taken; with 35 full dirt stacks as
		// well, the 2 diamonds are expected to be dropped in the world.
		carol.getInventory().addItem(new ItemStack(Material.EMERALD, 4), new ItemStack(Material.DIRT, 35 * 64));
		click(carol, sign);
		assertEquals("2 DIAMOND", world.drops.get(0).getValue().toString());
	}

	@Test
	void tradeShopRefusals() {
		Block stocked = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		chest(stocked).addItem(new ItemStack(Material.DIAMOND, 10));
		ItemMeta named = new ItemMeta() {
		};
		ItemStack namedEmeralds = new ItemStack(Material.EMERALD, 3);
		namedEmeralds.setItemMeta(named);
		// Named emeralds are expected not to count as payment: the 2 plain ones fall short of 3,
		// though count sees 5.
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 2), namedEmeralds);
		assertTrue(click(bob, stocked).isCancelled());
		assertEquals(List.of(ChatColor.RED + "You don't have enough Emerald"), bob.messages);

		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 3));
		bob.messages.clear();
		Block empty = shop(world, 2, "Alice", "2", "diamond", "3", "emerald");
		// One diamond is less than the 2 sold, so the buyer and the owner are both told.
		chest(empty).addItem(new ItemStack(Material.DIAMOND, 1));
		assertTrue(click(bob, empty).isCancelled());
		assertEquals(List.of(ChatColor.RED + "Diamond is out of stock!"), bob.messages);
		assertEquals(List.of(ChatColor.RED + "Your Diamond is out of stock in your shop!"), alice.messages);

		bob.messages.clear();
		alice.messages.clear();
		Block full = shop(world, 4, "Alice", "2", "diamond", "3", "emerald");
		chest(full).addItem(new ItemStack(Material.DIAMOND, 10));
		// One diamond stack plus 26 dirt stacks fill all 27 chest slots; taking 2 diamonds frees
		// no slot, so the 3 emeralds have nowhere to go.
		chest(full).addItem(new ItemStack(Material.DIRT, 26 * 64));
		assertTrue(click(bob, full).isCancelled());
		assertEquals(List.of(ChatColor.RED + "This shop has no room for payment!"), bob.messages);
		assertEquals(List.of(ChatColor.RED + "Your Diamond Shop is too full!"), alice.messages);

		bob.messages.clear();
		Block mixed = shop(world, 6, "Alice", "2", "diamond", "3", "emerald");
		ItemStack namedDiamond = new ItemStack(Material.DIAMOND);
		namedDiamond.setItemMeta(named);
		// Ten plain diamonds would cover the sale, yet one named diamond in the chest is expected
		// to make the shop report out of stock.
		chest(mixed).addItem(new ItemStack(Material.DIAMOND, 10), namedDiamond);
		assertTrue(click(bob, mixed).isCancelled());
		assertEquals(List.of(ChatColor.RED + "Diamond is out of stock!"), bob.messages);
		// A fourth line naming no material makes no trade shop, so the click is left alone.
		assertFalse(click(bob, shop(world, 8, "Alice", "2", "diamond", "3", "Alice")).isCancelled());

		alice.messages.clear();
		assertTrue(click(alice, stocked).isCancelled());
		assertEquals(List.of(ChatColor.GOLD + "It's your shop, just open it!"), alice.messages);

		bob.messages.clear();
		// Sneaking skips the shop: nothing is cancelled, said or traded.
		bob.setSneaking(true);
		assertFalse(click(bob, stocked).isCancelled());
		assertEquals(List.of(), bob.messages);
		// 2 plain, 3 named and 3 more plain emeralds, so no refused click spent any.
		assertEquals(8, count(bob.getInventory(), Material.EMERALD));
		// The full shop from before still has all 10 diamonds.
		assertEquals(10, count(chest(full), Material.DIAMOND));
	}

	@Test
	void shopChestLockedToItsOwner() {
		// The sign is blank, so the chest's name alone locks it.
		Block chest = shop(world, 0, "Alice").getRelative(BlockFace.SOUTH);
		assertTrue(click(bob, chest).isCancelled());
		assertEquals(List.of(ChatColor.RED + "You can't open a shop you don't own"), bob.messages);
	}

	@Test
	void chestsThatStayOpen() {
		// Spaces and case around the name are expected not to stop the owner opening it.
		Block owned = shop(world, 0, " ALICE ").getRelative(BlockFace.SOUTH);
		Block unnamed = shop(world, 2, null).getRelative(BlockFace.SOUTH);
		Block ender = world.getBlockAt(4, 64, 0);
		ender.setType(Material.ENDER_CHEST);
		assertFalse(click(alice, owned).isCancelled());
		assertFalse(fire(new PlayerInteractEvent(bob, Action.LEFT_CLICK_BLOCK, owned)).isCancelled());
		assertFalse(click(bob, unnamed).isCancelled());
		assertFalse(click(bob, ender).isCancelled());
		assertEquals(List.of(), bob.messages);
	}

	@Test
	void shopChestGuardedFromOthersAndBrokenByItsOwner() {
		Block sign = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		Block chest = sign.getRelative(BlockFace.SOUTH);
		chest(sign).addItem(new ItemStack(Material.DIAMOND, 10));
		assertTrue(fire(new BlockBreakEvent(chest, bob)).isCancelled());
		assertEquals(List.of(ChatColor.RED + "You can't break a shop you do not own!"), bob.messages);
		fire(new BlockBreakEvent(chest, alice));
		assertEquals(Material.AIR, chest.getType());
		assertEquals("[10 DIAMOND, 1 CHEST]", world.drops.stream().map(Map.Entry::getValue).toList().toString());
	}

	@Test
	void chestsThatAreNoShopBreak() {
		// Each fails one shop condition: an unnamed chest, an amount written as a word, and a
		// fourth line naming no material.
		Block unnamed = shop(world, 0, null, "2", "diamond", "3", "emerald").getRelative(BlockFace.SOUTH);
		Block badSign = shop(world, 2, "Alice", "two", "diamond", "3", "emerald").getRelative(BlockFace.SOUTH);
		assertFalse(fire(new BlockBreakEvent(unnamed, bob)).isCancelled());
		Block nameLine = shop(world, 4, "Alice", "2", "diamond", "3", "Alice").getRelative(BlockFace.SOUTH);
		assertFalse(fire(new BlockBreakEvent(badSign, bob)).isCancelled());
		assertFalse(fire(new BlockBreakEvent(nameLine, bob)).isCancelled());
		assertEquals(List.of(), bob.messages);
	}

	@Test
	void shopSignGuarded() {
		Block sign = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		assertTrue(fire(new BlockBreakEvent(sign, bob)).isCancelled());
		assertEquals(List.of(ChatColor.RED + "You can't break a shop you do not own!"), bob.messages);
	}

	@Test
	void signsThatBreak() {
		Block sign = shop(world, 0, "Alice", "2", "diamond", "3", "emerald");
		Block badSign = shop(world, 2, "Alice", "2", "diamond", "three", "emerald");
		assertFalse(fire(new BlockBreakEvent(sign, alice)).isCancelled());
		Block onEnder = shop(world, 4, null, "2", "diamond", "3", "emerald");
		// Turning the chest into an ender chest leaves a shop sign on no chest.
		onEnder.getRelative(BlockFace.SOUTH).setType(Material.ENDER_CHEST);
		assertFalse(fire(new BlockBreakEvent(badSign, bob)).isCancelled());
		assertFalse(fire(new BlockBreakEvent(onEnder, bob)).isCancelled());
	}

	EntityExplodeEvent explode(Block... blocks) {
		return fire(new EntityExplodeEvent(new Entity(new Location(world, 0, 64, 3)), List.of(blocks)));
	}

	@Test
	void explosionsSpareShops() {
		Block loose = shop(world, 0, null, "2", "diamond", "3", "emerald");
		Block misspelled = shop(world, 2, null, "2", "diamnd", "3", "emerald");
		// Replacing the chest with dirt leaves each sign hanging on no chest.
		loose.getRelative(BlockFace.SOUTH).setType(Material.DIRT);
		misspelled.getRelative(BlockFace.SOUTH).setType(Material.DIRT);
		Block unnamed = shop(world, 6, null).getRelative(BlockFace.SOUTH);
		Block named = shop(world, 8, "Alice").getRelative(BlockFace.SOUTH);
		// ExplosionEvent alone: a shop sign on no chest, past a sign that doesn't parse
		assertTrue(explode(misspelled, loose).isCancelled());
		// ChestExplosionEvent alone, past an unnamed chest
		assertTrue(explode(unnamed, named).isCancelled());
	}

	@Test
	void explosionsWithoutShopsGoAhead() {
		Block dirt = world.getBlockAt(0, 63, 0);
		dirt.setType(Material.DIRT);
		Block badSign = shop(world, 0, null, "2", "diamond", "x", "emerald");
		Block nameLine = shop(world, 2, null, "2", "diamond", "3", "Alice");
		// Nothing listed is a shop: plain dirt, a sign with a non-number price and its unnamed
		// chest, and a sign whose fourth line names no material.
		assertFalse(explode(dirt, badSign, badSign.getRelative(BlockFace.SOUTH), nameLine).isCancelled());
	}

	@Test
	void resourceShopOpensAndChecksItsClaim() throws Exception {
		server.enablePlugin(server.loadPlugin("me/ryanhamshire/GriefPrevention/plugin.yml"));
		Block sign = shop(world, 0, null);
		// An amount and an item with lines three and four blank make a resource shop, and the
		// placer's name is expected on the fourth line.
		SignChangeEvent placed = fire(new SignChangeEvent(sign, alice, "5", "diamond", "", ""));
		assertEquals("Resource Shop", chestName(sign));
		assertEquals("Alice", placed.getLines()[3]);
		assertEquals(List.of(ChatColor.GREEN + "Resource Shop created!", "Please claim your Resource shop!"), alice.messages);

		alice.messages.clear();
		// The claim spans x 2 to 8, z -5 to 5 and y from 60 up, so the chest at (4, 64, 0) and its
		// sign at (4, 64, -1) both lie inside.
		GriefPrevention.instance.dataStore.claims.add(new Claim(new Location(world, 2, 60, -5), new Location(world, 8, 90, 5), "Alice"));
		fire(new SignChangeEvent(shop(world, 4, null), alice, "5", "diamond", "", ""));
		assertEquals("Please use /containertrust public to allow players shop access!", alice.messages.get(2));
	}

	@ParameterizedTest
	@CsvSource({"100, diamond, oversize-stack-msg, 0, 64", "5, bedrock, , 1, Black Listed!", "x, diamond, invalid-number-msg, 0, x",
			"5, nothing, invalid-material-msg, 1, nothing"})
	void resourceShopSignMistakes(String amount, String item, String message, int line, String shown) {
		Block sign = shop(world, 0, null);
		SignChangeEvent placed = fire(new SignChangeEvent(sign, alice, amount, item, "", ""));
		assertEquals(shown, placed.getLines()[line]);
		// An empty CSV cell arrives as null, meaning no message; other messages come from the
		// settings, with $ read as the colour-code sign.
		assertEquals(message == null ? List.of() : List.of(ChatColor.translateAlternateColorCodes('$', plugin.getConfig().getString(message))), alice.messages);
		assertNull(chestName(sign));
	}

	InventoryClickEvent resourceClick(Player player, Block sign, int slot, ClickType click) {
		return fire(new InventoryClickEvent(player, chest(sign), chest(sign), slot, click));
	}

	@Test
	void tradeInAResourceShop() {
		// Set up the way placement leaves a resource shop: renamed chest, price 5 emeralds, owner
		// on the fourth line.
		Block sign = shop(world, 0, "Resource Shop", "5", "emerald", "", "Alice");
		chest(sign).setItem(3, new ItemStack(Material.DIAMOND));
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 10));
		// A double click on the diamond in slot 3 buys it: Bob goes from 10 to 5 emeralds, and the
		// 5 paid take the diamond's slot.
		assertFalse(resourceClick(bob, sign, 3, ClickType.DOUBLE_CLICK).isCancelled());
		assertEquals(5, count(bob.getInventory(), Material.EMERALD));
		assertEquals(1, count(bob.getInventory(), Material.DIAMOND));
		assertEquals("5 EMERALD", chest(sign).getItem(3).toString());
		Player carol = new Player("Carol", bob.getLocation());
		// After paying 5 of 10 emeralds Carol still has 5 in that slot, and dirt fills the rest,
		// so the diamond is expected to drop.
		carol.getInventory().addItem(new ItemStack(Material.EMERALD, 10), new ItemStack(Material.DIRT, 35 * 64));
		chest(sign).setItem(4, new ItemStack(Material.DIAMOND));
		resourceClick(carol, sign, 4, ClickType.DOUBLE_CLICK);
		assertEquals("1 DIAMOND", world.drops.get(0).getValue().toString());
	}

	@Test
	void resourceShopRefusals() {
		Block sign = shop(world, 0, "Resource Shop", "5", "emerald", "", "Alice");
		Block blacklisted = shop(world, 2, "Resource Shop", "5", "Black Listed!", "", "Alice");
		chest(sign).setItem(3, new ItemStack(Material.DIAMOND));
		chest(sign).setItem(4, new ItemStack(Material.BEDROCK));
		// 4 emeralds fall short of the price of 5.
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 4));
		assertTrue(resourceClick(bob, sign, 3, ClickType.DOUBLE_CLICK).isCancelled());
		bob.getInventory().addItem(new ItemStack(Material.EMERALD, 6));
		assertTrue(resourceClick(bob, sign, 5, ClickType.DOUBLE_CLICK).isCancelled());
		// A plain left click is refused; buying takes a double click.
		assertTrue(resourceClick(bob, sign, 3, ClickType.LEFT).isCancelled());
		resourceClick(bob, blacklisted, 3, ClickType.DOUBLE_CLICK);
		resourceClick(bob, sign, 4, ClickType.DOUBLE_CLICK);
		assertEquals(List.of("This shop has been blacklisted!", "This Item is blacklisted!"), bob.messages);
		alice.getInventory().addItem(new ItemStack(Material.EMERALD, 10));
		// The owner's click goes ahead but trades nothing.
		assertFalse(resourceClick(alice, sign, 3, ClickType.DOUBLE_CLICK).isCancelled());
		// 4 plus 6: no refused click took any of Bob's emeralds.
		assertEquals(10, count(bob.getInventory(), Material.EMERALD));
		assertEquals(10, count(alice.getInventory(), Material.EMERALD));
		assertEquals(Material.DIAMOND, chest(sign).getItem(3).getType());
	}

	@Test
	void resourceShopBreaksIntoAChestItem() {
		Block sign = shop(world, 0, "Resource Shop");
		Block chest = sign.getRelative(BlockFace.SOUTH);
		Block unnamed = shop(world, 2, null).getRelative(BlockFace.SOUTH);
		chest(sign).addItem(new ItemStack(Material.DIAMOND, 3));
		// Bob's break is cancelled, yet the chest is removed and dropped with its contents, chest
		// item first.
		assertTrue(fire(new BlockBreakEvent(chest, bob)).isCancelled());
		assertEquals(Material.AIR, chest.getType());
		assertEquals("[1 CHEST, 3 DIAMOND]", world.drops.stream().map(Map.Entry::getValue).toList().toString());
		assertFalse(fire(new BlockBreakEvent(unnamed, bob)).isCancelled());
		// The break of an unnamed chest is not cancelled, and no handler removes the block.
		assertEquals(Material.CHEST, unnamed.getType());
	}
}
