/*
 * Renders text onto an MIDP Graphics by plotting glyph bitmaps pixel by pixel with fillRect. It
 * uses two resource fonts: 94 ASCII glyphs of 12 one-byte rows, and a kanji set whose characters
 * come from a UTF-8 list mapped to glyph slots. Both loads run in the constructor, and drawing
 * reads the glyph tables and the character index they fill. drawString passes a char array to
 * drawChars, which handles clipping and line breaks and calls drawChar for each visible character.
 */
import java.io.DataInputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class BitmapFont {
	/**
	 * One 24-byte glyph per kanji, two bytes per pixel row; the slot number comes from kanjiIndex.
	 */
	private byte[][] kanjiGlyphs;
	private byte[][] asciiGlyphs;
	private int asciiRowBytes;
	/**
	 * Maps each character of char.txt to its position, which is also its glyph slot in
	 * kanjiGlyphs.
	 */
	private Hashtable kanjiIndex;
	private int kanjiRowBytes;
	public static Font font;
	public Graphics graphics;
	private int asciiCount;

	public BitmapFont(Graphics graphics, int screenWidth, int screenHeight) {
		this.kanjiGlyphs = null;
		this.asciiGlyphs = null;
		this.asciiRowBytes = 12;
		this.kanjiIndex = null;
		this.kanjiRowBytes = 24;
		this.asciiCount = 94;
		this.graphics = graphics;
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.kanjiIndex = new Hashtable();
		// A failed load only prints its stack trace, leaving that glyph table null.
		this.loadKanjiFont();
		this.loadAsciiFont();
	}

	public final void drawString(String text, int x, int y) {
		char[] charArray = text.toCharArray();
		this.drawChars(charArray, charArray.length, x, y);
	}

	public static int asciiWidth() {
		return 6;
	}

	public static int measureWidth(String text) {
		int width = 0;
		char[] charArray = text.toCharArray();

		// Example: "A" followed by one CJK character gives 6 + 12 = 18 pixels.
		for (int index = 0; index < charArray.length; ++index) {
			if (charArray[index] <= '\u007f') {
				width += asciiWidth();
			} else {
				width += 12;
			}
		}

		return width;
	}

	private void loadAsciiFont() {
		try {
			DataInputStream inputStream = new DataInputStream(this.getClass()
					.getResourceAsStream("/ascii.FON"));
			// Slot i holds the glyph for character code 33 + i, so the 94 slots cover '!' through
			// '~'; drawChar subtracts 33 to find it.
			this.asciiGlyphs = new byte[this.asciiCount][this.asciiRowBytes];

			for (int charCode = 0; charCode < this.asciiCount; ++charCode) {
				inputStream.read(this.asciiGlyphs[charCode]);
			}

			inputStream.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadKanjiFont() {
		try {
			DataInputStream inputStream = new DataInputStream(this.getClass()
					.getResourceAsStream("/char.txt"));
			// Exactly 3978 bytes are read; a shorter resource makes readFully throw, so neither
			// the index nor the kanji glyphs get loaded.
			byte[] bytes = new byte[3978];
			inputStream.readFully(bytes);
			// The first decoded character is dropped, so index position 0 is the second character
			// in the file.
			String chars = new String(bytes, "UTF-8").substring(1);
			int numChars = chars.length();

			for (int index = 0; index < chars.length(); ++index) {
				Character kanjiChar = new Character(chars.charAt(index));
				// A repeated character keeps the later position, since put replaces the earlier
				// mapping.
				this.kanjiIndex.put(kanjiChar, new Integer(index));
			}

			inputStream.close();
			inputStream = new DataInputStream(this.getClass()
					.getResourceAsStream("/13.FON"));
			// Glyph record i is read into slot i, matching the char.txt position stored in
			// kanjiIndex.
			this.kanjiGlyphs = new byte[numChars][this.kanjiRowBytes];

			for (int charCode = 0; charCode < numChars; ++charCode) {
				inputStream.read(this.kanjiGlyphs[charCode]);
			}

			inputStream.close();
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void drawChars(char[] chars, int count, int startX, int startY) {
		this.graphics.setFont(font);

		boolean space = false;

		int dx = startX;
		int dy = startY;
		int clipX = this.graphics.getClipX();
		int clipY = this.graphics.getClipY();
		int clipWidth = this.graphics.getClipWidth();
		int clipHeight = this.graphics.getClipHeight();

		for (int index = 0; index < count; ++index) {
			space = false;
			// A glyph cell is 12 by 12; drawing stops at the first character that is above the
			// clip or whose cell would cross the clip's bottom or right edge.
			if (dy < clipY) {
				break;
			}

			if (dy + 12 > clipY + clipHeight || dx + 12 > clipX + clipWidth) {
				break;
			}

			if (dx < clipX) {
				// Characters left of the clip are not drawn but still advance the pen by their
				// measured width, so later text keeps its position.
				dx += measureWidth(new StringBuffer().append(chars[index]).toString());
			} else {
				// Space advances only 5 pixels; char 13 moves down 12 and back to the start x, and
				// also skips the following char.
				if (chars[index] == 32) {
					space = true;
				} else if (chars[index] == 13) {
					dy += 12;
					dx = startX;
					++index;
					continue;
				} else {
					this.drawChar(chars[index], dx, dy);
				}

				if (space) {
					dx += 5;
				} else if (chars[index] <= '\u007f') {
					dx += asciiWidth();
				} else {
					// Kanji missing from kanjiIndex draw nothing in drawChar but still take the
					// 12-pixel step here.
					dx += 12;
				}
			}
		}

		this.graphics.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	private void drawChar(char ch, int x, int y) {
		// ASCII precondition: a code from 33 to 126, so ch - 33 is a valid slot; the cell is 6
		// wide and 12 tall.
		if (ch <= '\u007f') {
			for (int row = 0; row < 12; ++row) {
				for (int col = 0; col < 6; ++col) {
					boolean pixel = false;
					if (col < 8) {
						// Bit 7 of a row byte is the leftmost column: a row value of 0x20 lights
						// column 2 only.
						pixel = (this.asciiGlyphs[ch - 33][row] & 1 << 7 - col) != 0;
					} else {
						pixel = (this.kanjiGlyphs[ch - 33][row * 2 + 1] & 1 << 15 - col) != 0;
					}

					if (pixel) {
						this.graphics.fillRect(x + col, y + row, 1,
								1);
					}
				}
			}
		} else {
			Character kanjiChar = new Character(ch);
			Integer index = (Integer) this.kanjiIndex.get(kanjiChar);
			if (index == null) {
				return;
			}

			int fontIndex = index.intValue();

			for (int row = 0; row < 12; ++row) {
				for (int col = 0; col < 12; ++col) {
					boolean pixel = false;
					if (col < 8) {
						// Each kanji row spans two bytes: byte row*2 gives columns 0-7 from bit 7
						// down, and byte row*2+1 gives columns 8-11 through bit 15 - col, so
						// column 8 tests bit 7 of the second byte.
						pixel = (this.kanjiGlyphs[fontIndex][row * 2] & 1 << 7 - col) != 0;
					} else {
						pixel = (this.kanjiGlyphs[fontIndex][row * 2 + 1] & 1 << 15 - col) != 0;
					}

					if (pixel) {
						this.graphics.fillRect(x + col, y + row, 1,
								1);
					}
				}
			}
		}

	}

	public final int measureRange(String text, int start, int end) {
		// start is inclusive and end exclusive, as in substring; measureRange("ab中", 1, 3) gives 6
		// + 12 = 18.
		return measureWidth(text.substring(start, end));
	}
}
