/*
 * Loads the game's fixed tables at construction: first nine string arrays through
 * GameGraphics.loadData, then every numeric table from the single resource /sdata/tobdatas.tpg.
 * The binary resource is read strictly in sequence, a 15-byte lead-in and then tables each
 * preceded by 4 skipped bytes, so the order and sizes of the reads define the file layout. Shorts
 * are big-endian, as DataInputStream reads them. An exception stops the current loader without
 * reporting it and leaves the remaining fields null. itemRows is static, so each new GameData
 * replaces the table that all code sees.
 */
import java.io.DataInputStream;

public final class GameData {
	public byte[] musicIds;
	public byte[][] monsterPairs;
	public byte[][] menuTable;
	public byte[][] scriptRows;
	public byte[][] shopPairs;
	public byte[][] rewardRows;
	public byte[][] portraitRows;
	public byte[][] dialogRows;
	public String[] welcomeTexts;
	public byte[] endingFlags;
	public byte[][] battleRows;
	public byte[] levelSteps;
	public String[] npcNames;
	public static byte[][] itemRows;
	public byte[] specialBytes;
	public byte[][] mapRows;
	public byte[][] headerBlock;
	public short[] levelExp;
	public String[] talkMonsterNames;
	public short[] classBonus;
	
	public byte[] soundIds;
	public byte[][] animRows;
	public byte[][] skillPairs;
	public short[][] itemPairs;
	public byte[][] statusPairs;
	public byte[] eventFlags;
	public byte[] hpTable;
	public String[] itemExpressions;
	public byte[] mapData;
	public byte[] stageFlags;
	public String[] worldMapNames;
	public byte[][] textRows;
	public short[][] bossPairs;

	public byte[] trapFlags;

	public short[][] levelStats;
	public short[][] enemyStats;
	public byte[][] questRows;
	public String[] questTitles;
	public String[] skillNames;
	public byte[] levelTypes;
	public short[][] armorPairs;
	public byte[][] glyphRows;
	public String[] itemNames;
	public byte[] expTable;
	public byte[] levelFlags;
	public String[] repeatTexts;
	public short[][] weaponPairs;
	public byte[] levelIcons;

	public GameData() {
		this.loadNames();
		this.loadData();
	}

	
	private void loadNames() {
		try {
			// Names load in this order; if one call throws, the arrays after it stay null.
			this.questTitles = GameGraphics.loadData("QuestTitle");
			this.repeatTexts = GameGraphics.loadData("repeat");
			this.welcomeTexts = GameGraphics.loadData("welcome");
			this.worldMapNames = GameGraphics.loadData("WorldMapName");
			this.skillNames = GameGraphics.loadData("SkillName");
			this.itemExpressions = GameGraphics.loadData("ItemExpress");
			this.itemNames = GameGraphics.loadData("ItemName");
			this.talkMonsterNames = GameGraphics.loadData("TalkMonster");
			this.npcNames = GameGraphics.loadData("NpcName");
		} catch (Exception e) {
			return;
		}
	}

	private void loadData() {
		try {
			
			// getResourceAsStream is called on String's class; the leading slash makes the path
			// absolute from the resource root.
			DataInputStream stream = new DataInputStream("".getClass().getResourceAsStream("/sdata/tobdatas.tpg"));
			
			stream.skip(15L);
			// 25 rows of 12 bytes, 300 bytes in all.
			this.headerBlock = new byte[25][12];
						
			for (int row = 0; row < 25; ++row) {
				stream.read(this.headerBlock[row], 0, 12);
			}

			stream.skip(4L);
			// 10 rows of 30 shorts, 600 bytes, filled row by row.
			this.levelStats = new short[10][30];
			
			
			for (int index2 = 0; index2 < 10; ++index2) {
				for (int index3 = 0; index3 < 30; ++index3) {
					this.levelStats[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			// Five tables of 17 entries each follow: three byte arrays, then 17 shorts (34 bytes),
			// then one more byte array.
			this.levelFlags = new byte[17];
			stream.read(this.levelFlags, 0, 17);
			stream.skip(4L);
			this.levelTypes = new byte[17];
			stream.read(this.levelTypes, 0, 17);
			stream.skip(4L);
			this.levelIcons = new byte[17];
			stream.read(this.levelIcons, 0, 17);
			stream.skip(4L);
			this.levelExp = new short[17];

			for (int index2 = 0; index2 < 17; ++index2) {
				this.levelExp[index2] = stream.readShort();
			}

			stream.skip(4L);
			this.levelSteps = new byte[17];
			stream.read(this.levelSteps, 0, 17);
			stream.skip(4L);
			this.classBonus = new short[8];

			for (int index2 = 0; index2 < 8; ++index2) {
				this.classBonus[index2] = stream.readShort();
			}

			stream.skip(4L);
			// 55 single bytes, read in one call without a loop.
			this.eventFlags = new byte[55];
			stream.read(this.eventFlags, 0, 55);
			stream.skip(4L);
			this.menuTable = new byte[4][5];

			for (int index2 = 0; index2 < 4; ++index2) {
				stream.read(this.menuTable[index2], 0, 5);
			}

			stream.skip(4L);
			// The weapon, armor and item tables are pairs of shorts, 4 bytes per row, with 12, 33
			// and 22 rows.
			this.weaponPairs = new short[12][2];

			for (int index2 = 0; index2 < 12; ++index2) {
				for (int index3 = 0; index3 < 2; ++index3) {
					this.weaponPairs[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			this.armorPairs = new short[33][2];

			for (int index2 = 0; index2 < 33; ++index2) {
				for (int index3 = 0; index3 < 2; ++index3) {
					this.armorPairs[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			this.itemPairs = new short[22][2];

			for (int index2 = 0; index2 < 22; ++index2) {
				for (int index3 = 0; index3 < 2; ++index3) {
					this.itemPairs[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			this.stageFlags = new byte[19];
			stream.read(this.stageFlags, 0, 19);
			stream.skip(4L);
			// 26 rows of 7 bytes; the byte tables with a fixed row width that follow use the same
			// one-read-per-row pattern.
			this.scriptRows = new byte[26][7];

			for (int index2 = 0; index2 < 26; ++index2) {
				stream.read(this.scriptRows[index2], 0, 7);
			}

			stream.skip(4L);
			this.monsterPairs = new byte[18][2];

			for (int index2 = 0; index2 < 18; ++index2) {
				stream.read(this.monsterPairs[index2], 0, 2);
			}

			stream.skip(4L);
			this.dialogRows = new byte[53][4];

			for (int index2 = 0; index2 < 53; ++index2) {
				stream.read(this.dialogRows[index2], 0, 4);
			}

			stream.skip(4L);
			this.shopPairs = new byte[59][2];

			for (int index2 = 0; index2 < 59; ++index2) {
				stream.read(this.shopPairs[index2], 0, 2);
			}

			stream.skip(4L);
			this.skillPairs = new byte[19][2];

			for (int index2 = 0; index2 < 19; ++index2) {
				stream.read(this.skillPairs[index2], 0, 2);
			}

			stream.skip(4L);
			this.bossPairs = new short[3][2];

			for (int index2 = 0; index2 < 3; ++index2) {
				for (int index3 = 0; index3 < 2; ++index3) {
					this.bossPairs[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			this.mapRows = new byte[4][9];

			for (int index2 = 0; index2 < 4; ++index2) {
				stream.read(this.mapRows[index2], 0, 9);
			}

			stream.skip(4L);
			// One flat block of 525 bytes, not split into rows here.
			this.mapData = new byte[525];
			stream.read(this.mapData, 0, 525);
			stream.skip(4L);
			this.specialBytes = new byte[50];
			// Reads specialBytes.length bytes, which is 50.
			stream.read(this.specialBytes, 0, this.specialBytes.length);

			// every pass overwrites entry 7 with 13
			for (int index2 = 0; index2 < this.specialBytes.length; ++index2) {
				this.specialBytes[7] = 0xD;
			}

			stream.skip(4L);
			// 43 rows of 10 shorts, 860 bytes; expTable and hpTable below also have 43 entries.
			this.enemyStats = new short[43][10];

			for (int index2 = 0; index2 < 43; ++index2) {
				for (int index3 = 0; index3 < 10; ++index3) {
					this.enemyStats[index2][index3] = stream.readShort();
				}
			}

			stream.skip(4L);
			this.questRows = new byte[17][2];

			for (int index2 = 0; index2 < 17; ++index2) {
				stream.read(this.questRows[index2], 0, 2);
			}

			stream.skip(4L);
			this.glyphRows = new byte[146][12];

			for (int index2 = 0; index2 < 146; ++index2) {
				stream.read(this.glyphRows[index2], 0, 12);
			}

			stream.skip(4L);
			this.portraitRows = new byte[25][28];

			for (int index2 = 0; index2 < 25; ++index2) {
				stream.read(this.portraitRows[index2], 0, 28);
			}

			stream.skip(4L);
			this.animRows = new byte[26][17];

			for (int index2 = 0; index2 < 26; ++index2) {
				stream.read(this.animRows[index2], 0, 17);
			}

			stream.skip(4L);
			this.soundIds = new byte[23];
			stream.read(this.soundIds, 0, 23);
			stream.skip(4L);
			this.musicIds = new byte[23];
			stream.read(this.musicIds, 0, 23);
			stream.skip(4L);
			this.textRows = new byte[10][20];

			for (int index2 = 0; index2 < 10; ++index2) {
				stream.read(this.textRows[index2], 0, 20);
			}

			stream.skip(4L);
			// 79 rows of 6 bytes, stored in the static field.
			itemRows = new byte[79][6];

			for (int index2 = 0; index2 < 79; ++index2) {
				stream.read(itemRows[index2], 0, 6);
			}

			stream.skip(4L);
			this.expTable = new byte[43];
			stream.read(this.expTable, 0, 43);
			stream.skip(4L);
			this.hpTable = new byte[43];
			stream.read(this.hpTable, 0, 43);
			stream.skip(4L);
			this.statusPairs = new byte[39][2];

			for (int index2 = 0; index2 < 39; ++index2) {
				stream.read(this.statusPairs[index2], 0, 2);
			}

			stream.skip(4L);
			// 155 rows of 15 bytes, 2325 bytes, the largest row table in the file.
			this.battleRows = new byte[155][15];

			for (int index2 = 0; index2 < 155; ++index2) {
				stream.read(this.battleRows[index2], 0, 15);
			}

			stream.skip(4L);
			this.trapFlags = new byte[18];
			stream.read(this.trapFlags, 0, 18);
			stream.skip(4L);
			this.rewardRows = new byte[5][4];

			for (int index2 = 0; index2 < 5; ++index2) {
				stream.read(this.rewardRows[index2], 0, 4);
			}

			stream.skip(4L);
			this.endingFlags = new byte[5];
			stream.read(this.endingFlags, 0, 5);
			stream.close();
		} catch (Exception e) {
			return;
		}
	}
}
