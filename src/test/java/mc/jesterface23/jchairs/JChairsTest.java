/*
 * Runs JChairs end to end: run clears spigot.yml and the plugin's config.yml and optionally writes
 * either one. It then feeds a script of console lines to a Console that prints into a buffer, and
 * returns that transcript. Scripts place blocks, join players, grant permissions, click, move and
 * tick. Assertions check the transcript by substring, by regex or with count. In the transcript,
 * list lines show each player's place and what it rides, each entity and what it carries, pending
 * tasks and the blocks.
 */
package mc.jesterface23.jchairs;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import standin.Console;

/** Drives JChairs through the stand-in server's console, in a folder of its own (see pom.xml). */
class JChairsTest {
	/**
	 * Stone with wooden stairs on it, player a allowed to sit, player b without that permission,
	 * and a's click that seats a.
	 */
	static final String SIT = "block 0 63 0 STONE\nblock 0 64 0 WOOD_STAIRS\njoin a\nperm a jchairs.use\njoin b\nclick a 0 64 0\n";
	static final String FREED = "nothing\n";
	/**
	 * A_AT is a's list line while seated at the centre of the stairs at 0 64 0, which is 0.5 64.0
	 * 0.5.
	 */
	static final String USAGE = "/jchairs [help|chairlist|handitems|remove [all|player]|reload]\n", A_AT = "player a at 0.5 64.0 0.5 yaw 0.0 pitch 0.0 on ";
	/**
	 * One key only; the other keys fall back to the bundled config.yml, so the default chairs
	 * stay.
	 */
	static final String BREAKABLE = "BreakableChair: true\n", RELOAD = "/jchairs reload\n";
	static final File CONFIG = new File("plugins/JChairs/config.yml");

	/** Starts with spigot.yml when given (else the server writes its own), edits config.yml when given, then runs the lines. */
	static String run(String spigot, String config, String lines) throws Exception {
		// Deleting both files first keeps files from one test from leaking into the next.
		new File("spigot.yml").delete();
		CONFIG.delete();
		if (spigot != null) {
			Files.write(new File("spigot.yml").toPath(), spigot.getBytes());
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// UTF-8 here and when decoding keeps the § colour codes intact.
		Console console = new Console(new PrintStream(out, true, "UTF-8"));
		if (config != null) {
			// Written only after the Console exists, so tests that pass a config send /jchairs
			// reload before relying on it.
			Files.write(CONFIG.toPath(), config.getBytes());
		}
		console.run(new BufferedReader(new StringReader(lines)));
		return out.toString("UTF-8");
	}

	static int count(String out, String part) {
		// The -1 limit keeps trailing empty pieces: count("a.b.a", "a") splits into "", ".b.", ""
		// and gives 2, where the default limit would give 1.
		return out.split(Pattern.quote(part), -1).length - 1;
	}

	@Test
	void enableWritesConfigAndChairlistShowsIt() throws Exception {
		String out = run(null, null, "/jchairs chairlist");
		assertArrayEquals(Files.readAllBytes(new File("../classes/config.yml").toPath()), Files.readAllBytes(CONFIG.toPath()));
		assertTrue(out.contains("[console] §6WOOD STAIRS: STONE, DIRT\n") && out.contains("[console] §6COBBLESTONE STAIRS: COBBLESTONE\n"), out);
	}

	@Test
	void sitsOnArrowAtChairCentre() throws Exception {
		String out = run(null, null, SIT + "list");
		assertTrue(out.contains(A_AT + "arrow 1\n") && out.contains("entity arrow 1 at 0.5 64.0 0.5 yaw 0.0 pitch 0.0 carrying a\n"), out);
	}

	@Test
	void reseatsBeforeArrowDespawns() throws Exception {
		// At the default rate of 1200, a rides arrow 1 after 1196 ticks and arrow 2 after 1197. At
		// 100, whether from the world's own entry or from the default, the same happens after 96
		// and 97 ticks.
		assertTrue(run(null, null, SIT + "tick 1196\nlist\ntick 1\nlist").matches("(?s).*on arrow 1\n.*on arrow 2\n.*"));
		for (String rates : new String[] {"world-settings:\n  default:\n    arrow-despawn-rate: 1200\n  world:\n    arrow-despawn-rate: 100\n",
				"world-settings:\n  default:\n    arrow-despawn-rate: 100\n  world:\n    item-despawn-rate: 6000\n"}) {
			assertTrue(run(rates, null, SIT + "tick 96\nlist\ntick 1\nlist").matches("(?s).*on arrow 1\n.*on arrow 2\n.*"));
		}
	}

	@Test
	void gettingOffLandsOnChairCentreLookingTheSameWay() throws Exception {
		String out = run(null, null, SIT + "move a 3 70 3 90 10\ndismount a\nlist");
		assertTrue(out.endsWith("player a at 0.5 64.0 0.5 yaw 90.0 pitch 10.0 on nothing\nplayer b at 0.0 0.0 0.0 yaw 0.0 pitch 0.0 on nothing\n"
				+ "block 0 63 0 STONE\nblock 0 64 0 WOOD_STAIRS\n") && !out.matches("(?s).*(entity|task).*"), out);
	}

	@Test
	void nanPositionReseatsAndIgnoresKicksForThreeTicks() throws Exception {
		String out = run(null, null, SIT + "move a NaN NaN NaN\nkick a\nlist\ntick 3\nlist\nkick a\nlist");
		// The kick right after the NaN move is ignored, so two lists show a on arrow 2; after
		// three ticks the same kick takes effect.
		assertEquals(2, count(out, A_AT + "arrow 2\n"), out);
		assertEquals(1, count(out, "entity arrow 1 "), out);
		assertFalse(out.contains("task 1 ") || out.endsWith("on arrow 2\n"), out);
	}

	@Test
	void breakingChairOrBlockBelow() throws Exception {
		String out = run(null, BREAKABLE, RELOAD + SIT + "break b 0 64 0\nlist");
		assertTrue(out.endsWith(FREED + "block 0 63 0 STONE\n") && !out.contains("entity"), out);
		// Without jchairs.breakoverride, b can break neither the stairs nor the stone under a
		// seated player; with it, breaking the stone frees a.
		out = run(null, null, SIT + "break b 0 64 0\nbreak b 0 63 0\nlist\nperm b jchairs.breakoverride\nbreak b 0 63 0\nlist");
		assertTrue(count(out, "entity") == 1 && out.endsWith(FREED + "block 0 64 0 WOOD_STAIRS\n"), out);
	}

	@Test
	void pistonsMovingChairOrBlockBelowFreeIt() throws Exception {
		// Far pistons and the refused break keep a seated, while pushing the stairs frees a, who
		// stays where it is.
		String out = run(null, null, SIT + "push 5 5 5\npull 5 5 5\nbreak b 0 64 0\nlist\npush 0 64 0\nlist");
		assertTrue(count(out, "entity") == 1 && out.contains("WOOD_STAIRS\n" + A_AT), out);
		assertFalse(run(null, null, SIT + "pull 0 63 0\nlist").contains("entity"));
	}

	@Test
	void explosions() throws Exception {
		assertFalse(run(null, BREAKABLE, RELOAD + SIT + "explode 5 5 5 1\nexplode 0 64 0 0\nlist").contains("entity"));
		String out = run(null, null, SIT + "block 1 64 0 DIRT\nexplode 5 5 5 1\nexplode 0 64 0 1\nbreak b 0 64 0\nlist");
		assertTrue(out.contains(A_AT + "arrow 1\n") && out.contains("STONE\nblock 0 64 0 WOOD_STAIRS\nplayer"), out);
	}

	@Test
	void quitAndStopLeaveNoSeat() throws Exception {
		for (String lines : new String[] {SIT + "quit a\nlist", SIT}) {
			assertFalse(run(null, null, lines).matches("(?s).*(entity|task).*"));
		}
	}

	@Test
	void helpShowsWhatEachMayDo() throws Exception {
		String out = run(null, null, "join a\nperm a jchairs.use\nas a /jchairs\njoin c\nperm c *\nas c /jchairs help");
		// jchairs.use alone gives four help lines, and * gives nine, since * counts as every
		// permission.
		assertEquals(4, count(out, "[a] §6"), out);
		assertEquals(9, count(out, "[c] §6"), out);
	}

	@Test
	void handItemsAlsoInLowerCase() throws Exception {
		assertTrue(run(null, null, "/jchairs handitems").contains("are: AIR\n"));
		// The lower-case stick and the id 50 resolve to STICK and TORCH.
		assertTrue(run(null, "ItemInHand: [stick, 50]\n", RELOAD + "/jchairs handitems").contains("are: STICK, TORCH\n"));
	}

	@Test
	void removeByLookAllAndName() throws Exception {
		// Each remove that fails is followed by the usage line.
		String out = run(null, null, SIT + "perm b jchairs.remove\nmove b 0.5 65 0.5 0 90\nas b /jchairs remove\nmove b 5 65 5\nas b /jchairs remove\n"
				+ "/jchairs remove all\nclick a 0 64 0\n/jchairs remove all\n/jchairs remove b\n/jchairs remove zed\nclick a 0 64 0\n/jchairs remove a\nclick a 0 64 0\nlist");
		String expected = "[b] §6a was removed from a chair.\n[b] §6This block is not a chair.\n[b] " + USAGE
				+ "[console] §6There are no players in a chair.\n[console] " + USAGE
				+ "[console] §6a was removed from a chair.\n[console] §6b is not sitting in a chair.\n[console] " + USAGE
				+ "[console] §6zed is not a player.\n[console] " + USAGE + "[console] §6a was removed from a chair.\n";
		// Each seating spawns a new arrow, so the fourth seating rides arrow 4.
		assertTrue(out.startsWith(expected + A_AT + "arrow 4"), out);
	}

	@Test
	void reloadTakesEditedConfig() throws Exception {
		// The click inside the script comes before the reload and fails, since by default
		// cobblestone stairs need cobblestone below; that is why the seat after reloading gets
		// arrow 1.
		String out = run(null, "Chairs:\n  COBBLESTONE_STAIRS: [STONE]\nItemInHand: [STICK]\n" + BREAKABLE + "MessageColor: '&a'\n",
				SIT.replace("WOOD", "COBBLESTONE") + "hold a STICK\n" + RELOAD + "/jchairs chairlist\nclick a 0 64 0\nlist\nbreak b 0 64 0\nlist");
		assertTrue(out.startsWith("[console] §aJChairs has reloaded.\n[console] §aThe available chairs are:\n[console] §aCOBBLESTONE STAIRS: STONE\n" + A_AT + "arrow 1\n"), out);
		assertTrue(out.endsWith(FREED + "block 0 63 0 STONE\n"), out);
	}

	@Test
	void unknownOrUnpermittedSubcommandShowsHelpAndUsage() throws Exception {
		String out = run(null, null, "/jchairs foo\njoin a\nas a /jchairs reload");
		assertTrue(out.contains("Reloads JChairs config.\n[console] " + USAGE), out);
		assertTrue(out.contains("commands.\n[a] " + USAGE) && !out.contains("reloaded"), out);
	}

	@Test
	void chairsDroppedWhenPistonAirOrNotSolid() throws Exception {
		String out = run(null, "Chairs:\n  67: [stone]\n  wood_stairs: [3]\n  TORCH: [STONE]\n  STONE: [33]\n  DIRT: [AIR]\n  29: [STONE]\n", RELOAD + "/jchairs chairlist");
		// 67 on stone becomes cobblestone stairs, and wood_stairs on 3 becomes wood stairs on
		// dirt. The non-solid torch, the piston base 33, the air base and the sticky piston 29 are
		// dropped, which leaves four console lines: reloaded, the heading and the two chairs.
		assertTrue(out.contains("§6COBBLESTONE STAIRS: STONE\n") && out.contains("§6WOOD STAIRS: DIRT\n") && count(out, "[console]") == 4, out);
	}

	@Test
	void refusesToSeat() throws Exception {
		// a is refused without permission, while holding a STICK, on stairs over cobblestone, with
		// stone above the seat, and on the chair b already holds.
		String out = run(null, null, "block 0 63 0 STONE\nblock 0 64 0 WOOD_STAIRS\nblock 2 63 0 COBBLESTONE\nblock 2 64 0 WOOD_STAIRS\nblock 4 63 0 STONE\n"
				+ "block 4 64 0 WOOD_STAIRS\nblock 4 65 0 STONE\njoin a\nclick a 0 64 0\nperm a jchairs.use\nhold a STICK\nclick a 0 64 0\nhold a AIR\n"
				+ "click a 2 64 0\nclick a 4 64 0\njoin b\nperm b jchairs.use\nclick b 0 64 0\nclick a 0 64 0\nlist");
		assertTrue(out.startsWith("player a at 0.0 0.0 0.0 yaw 0.0 pitch 0.0 on nothing\nplayer b at 0.5 64.0 0.5 yaw 0.0 pitch 0.0 on arrow 1\n"
				+ "entity arrow 1 at 0.5 64.0 0.5 yaw 0.0 pitch 0.0 carrying b\ntask 1 "), out);
	}
}
