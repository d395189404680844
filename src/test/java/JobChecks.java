/*
 * Checks the game by reading pixels back from GameGraphics.buffer and by calling its statics and
 * the MIDlet's objects directly. Checks that draw call quiet first and clear suspended at the end,
 * while dotsCycle watches the loading bar to tell whether ticks are drawing. All checks share one
 * running MIDlet, so state one leaves, such as the playing track, is what the next sees.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * The jobs' checks, run by DfighterTest inside the MIDlet's class loader.
 */
public class JobChecks {
	private static final int RED = 0xFF0000;
	private static final int BLUE = 0x0000FF;

	/** Set by DfighterTest: this loader's own copy of MIDletBridge knows no MIDlet. */
	public static Dfighter midlet;

	/**
	 * Copies the w by h block at (x, y) row by row with scan length w and counts pixels whose low
	 * 24 bits equal color, so alpha is ignored; a 6 by 12 glyph cell gives 72 samples.
	 */
	private static int count(int x, int y, int w, int h, int color) {
		int[] rgb = new int[w * h];
		GameGraphics.buffer.getRGB(rgb, 0, w, x, y, w, h);
		int n = 0;
		for (int i = 0; i < rgb.length; i++) {
			if ((rgb[i] & 0xFFFFFF) == color) {
				n++;
			}
		}
		return n;
	}

	/** Whether the loading bar's third dot comes and goes within a second. */
	private static boolean dotsCycle() throws InterruptedException {
		// Nine 6-pixel cells right of the bar's left edge at width / 2 - 20, so 54 pixels in.
		int x = GameGraphics.width / 2 - 20 + 9 * 6;
		int y = GameGraphics.height / 2 + 2;
		boolean lit = false;
		boolean dark = false;
		// 100 samples 10 ms apart span about a second, and the cell must be seen both with and
		// without black pixels.
		for (int i = 0; i < 100; i++) {
			if (count(x, y, 6, 12, 0) > 0) {
				lit = true;
			} else {
				dark = true;
			}
			Thread.sleep(10);
		}
		return lit && dark;
	}

	/** Stops the ticks, so that a check draws alone; the check clears the flag when done. */
	private static void quiet() throws InterruptedException {
		GameGraphics.suspended = true;
		Thread.sleep(200);
	}

	public static void start() throws Exception {
		assertSame(midlet.gameCanvas, Display.getDisplay(midlet).getCurrent());
		assertTrue(dotsCycle());
		int y = GameGraphics.height / 2;
		assertEquals(1, count(0, y, 1, 2, 0xDDDDDD));
		assertTrue(count(GameGraphics.width / 2 - 20, y + 2, 6, 12, 0) > 0);
		assertEquals(Player.STARTED, midlet.gameCanvas.musicPlayer.players[0].getState());
		assertEquals(-1, midlet.gameCanvas.musicPlayer.loopCount);
	}

	public static void pauseAndResume() throws Exception {
		Player track = midlet.gameCanvas.musicPlayer.players[0];
		midlet.pauseApp();
		assertTrue(GameGraphics.suspended);
		// While suspended the dots must stop; after startApp they cycle again even though the
		// paused flag is set.
		assertFalse(dotsCycle());
		assertTrue(track.getState() != Player.STARTED);
		midlet.startApp();
		assertTrue(GameGraphics.paused);
		assertTrue(dotsCycle());
		assertEquals(Player.STARTED, track.getState());
	}

	public static void exit() {
		midlet.destroyApp(true);
	}

	public static void bitmapText() throws Exception {
		quiet();
		GameGraphics.clearScreen();
		GameGraphics.setColor(0);
		GameGraphics.textRenderer.drawString("Ab", 10, 10);
		GameGraphics.drawOutlinedText(UiText.mainMenu[0], 10, 30, 0, RED);
		// ASCII glyphs are 6 pixels wide, so A and b fill cells at x 10 and 16; the menu entry's
		// first four glyphs fill 12-pixel cells at 10, 22, 34 and 46.
		for (int i = 0; i < 2; i++) {
			assertTrue(count(10 + 6 * i, 10, 6, 12, 0) > 0);
		}
		for (int i = 0; i < 4; i++) {
			assertTrue(count(10 + 12 * i, 30, 12, 12, 0) > 0);
		}
		// Widths add per glyph: 6 for A, 6 for b, 12 for the menu text's first character, 24 in
		// all.
		assertEquals(6 + 6 + 12, BitmapFont.measureWidth("Ab" + UiText.mainMenu[0].charAt(0)));
		GameGraphics.suspended = false;
	}

	public static void gameTables() {
		GameData data = midlet.gameCanvas.gameData;
		String[] names = { "QuestTitle", "repeat", "welcome", "WorldMapName", "SkillName", "ItemExpress", "ItemName",
				"TalkMonster", "NpcName" };
		String[][] lists = { data.questTitles, data.repeatTexts, data.welcomeTexts, data.worldMapNames, data.skillNames,
				data.itemExpressions, data.itemNames, data.talkMonsterNames, data.npcNames };
		for (int i = 0; i < names.length; i++) {
			assertEquals("sdata/" + names[i] + ".txt line 1", lists[i][0]);
		}
		assertEquals(1, data.headerBlock[24][11]);
		assertEquals(2, data.levelStats[9][29]);
		assertArrayEquals(new byte[] { 39, 39, 39, 39, 39 }, data.endingFlags);
	}

	public static void talkAndHelpText() {
		GameGraphics.loadText("TalkOpening");
		// loadText maps a name to txt/<name>.txt; loadHelp(0) reads help/1.txt, one above the
		// index.
		assertEquals("txt/TalkOpening.txt line 1", GameGraphics.talkLines[0]);
		GameGraphics.loadText("5");
		assertEquals("txt/5.txt line 2", GameGraphics.talkLines[1]);
		GameGraphics.loadHelp(0);
		assertEquals("help/1.txt line 1", GameGraphics.helpLines[0]);
	}

	public static void textRules() throws Exception {
		Method split = GameGraphics.class.getDeclaredMethod("splitLines", new Class[] { String.class });
		split.setAccessible(true);
		assertArrayEquals(new String[] { "ab", "cd" }, (String[]) split.invoke(null, new Object[] { "ab\ncd" }));
		// A name with no resource leaves talkLines null, and loading 5 then 50 shows a failed load
		// also clears lines loaded before.
		GameGraphics.loadText("x");
		assertNull(GameGraphics.talkLines);
		GameGraphics.loadText("5");
		GameGraphics.loadText("50");
		assertNull(GameGraphics.talkLines);
	}

	public static void music() throws Exception {
		MusicPlayer music = midlet.gameCanvas.musicPlayer;
		Player track = music.players[1];
		assertTrue(track.getState() >= Player.REALIZED);
		// play(1, 0) stores loopCount 1 and play(1, 1) stores -1; stop2 stops the track and sets
		// it back to 1.
		music.play(1, 0);
		assertEquals(1, music.loopCount);
		assertEquals(Player.STARTED, track.getState());
		music.pause();
		assertTrue(track.getState() != Player.STARTED);
		music.play(1, 1);
		assertEquals(-1, music.loopCount);
		assertEquals(Player.STARTED, track.getState());
		music.stop2();
		assertEquals(1, music.loopCount);
		assertTrue(track.getState() != Player.STARTED);
		music.setVolume(30);
		assertEquals(30, music.volume);
		// Restores track 0 looping endlessly, as startup left it, for later checks.
		music.play(0, -1);
	}

	public static void saveCheck() throws Exception {
		// Expects -1 while no store named save exists and 1 once it holds a record, so it relies
		// on the emulator starting without that store.
		assertEquals(-1, GameGraphics.recordStoreExists("save"));
		RecordStore store = RecordStore.openRecordStore("save", true);
		store.addRecord(new byte[1], 0, 1);
		store.closeRecordStore();
		assertEquals(1, GameGraphics.recordStoreExists("save"));
	}

	public static void messageFormatting() {
		GameGraphics.formatText(UiText.statLabels[2] + "%d!", 7);
		assertEquals(UiText.statLabels[2] + "7!", GameGraphics.text);
		// Each %d takes the next argument in turn: A%dB%dC with 3 and 4 gives A3B4C.
		GameGraphics.formatText("A%dB%dC", 3, 4);
		assertEquals("A3B4C", GameGraphics.text);
	}

	public static void valueQueue() {
		for (int i = 1; i <= 4; i++) {
			GameGraphics.push(i);
		}
		// Only three values are kept; pops return 1, 2, 3 in push order, so the fourth push is the
		// one dropped.
		assertEquals(3, GameGraphics.size());
		for (int i = 1; i <= 3; i++) {
			assertEquals(i, GameGraphics.pop());
		}
		assertEquals(0, GameGraphics.size());
	}

	public static void randomAndNearness() {
		for (int i = 0; i < 200; i++) {
			int positive = GameGraphics.randomInRange(3, 7);
			int negative = GameGraphics.randomInRange(-5, 5);
			assertTrue(positive >= 3 && positive < 7 && negative >= -5 && negative < 5);
		}
		// 1 only when the distance is below the limit: 12 - 10 = 2 < 3, while a distance of 3
		// either way gives 0.
		assertEquals(1, GameGraphics.isNear(10, 12, 3));
		assertEquals(0, GameGraphics.isNear(10, 13, 3));
		assertEquals(0, GameGraphics.isNear(10, 7, 3));
	}

	public static void drawing() throws Exception {
		quiet();
		GameGraphics.clearScreen();
		SpriteImage sprite = new SpriteImage();
		sprite.image = Image.createRGBImage(new int[] { RED, BLUE, RED, BLUE }, 2, 2, false);
		sprite.frameWidth = 2;
		sprite.frameHeight = 2;
		// Anchor 2 puts the frame's bottom on y: red at x 10, blue at x 11, rows 18 and 19.
		GameGraphics.drawSpriteAligned(10, 20, sprite, 0, 2);
		assertEquals(2, count(10, 18, 1, 3, RED));
		assertEquals(2, count(11, 18, 1, 2, BLUE));
		// Frame 1 with anchor 0 comes out mirrored, ending at x 39: blue at 38, red at 39, rows 20
		// and 21.
		GameGraphics.drawSpriteAligned(40, 20, sprite, 1, 0);
		assertEquals(2, count(38, 20, 1, 2, BLUE));
		assertEquals(2, count(39, 20, 1, 2, RED));
		sprite.frameWidth = 1;
		sprite.frameHeight = 1;
		GameGraphics.drawSpriteAligned(60, 20, sprite, 0, 0);
		assertEquals(1, count(60, 20, 1, 1, 0xFFFFFF));
		GameGraphics.suspended = false;
	}

	public static void clock() {
		// The hour is read before and after getTime, so an hour change between the calls does not
		// fail the check.
		int hour = Calendar.getInstance().get(Calendar.HOUR);
		int[] time = GameGraphics.getTime();
		assertTrue(time[0] == hour || time[0] == Calendar.getInstance().get(Calendar.HOUR));
		assertTrue(time[1] < 60 && time[2] < 60 && time[3] < 1000);
	}
}
