/*
 * Static drawing and resource helper built around one off-screen Image and its Graphics, which
 * initBuffer must create before any drawing, clipping or text method is called. Sprites are placed
 * by subtracting their frame origin from the given point, and some draws are rotated or mirrored
 * through drawRegion. It also keeps a small first-in first-out int queue, a lazily seeded random
 * source, placeholder formatting into the shared text field, and loaders that read UTF-8 resources
 * of fixed byte size into trimmed line arrays. Its static flags are shared state: FrameTask stops
 * when suspended is true, and drawLoadingBar checks loadingScreen.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class GameGraphics {
    /**
     * Starts true in the static block, so FrameTask draws and ticks nothing until this is cleared.
     */
    public static boolean suspended;
    /**
     * When true, drawLoadingBar repaints the white background and logo before drawing the bar.
     */
    public static boolean loadingScreen;
    public static boolean initialized;
    public static boolean paused;
    public static String text;
    public static String[] talkLines;
    public static String[] helpLines;
    public static int lastIndex;
    /**
     * Backing array for the queue used by push and pop; the static block gives it three slots.
     */
    public static int[] stack;
    public static int offset;
    public static int stackSize;
    public static Image buffer;
    public static Graphics graphics;
    public static boolean needsRepaint;
    /**
     * Colour applied by drawText only; the Graphics colour is restored afterwards.
     */
    public static int textColor;
    public static int textAnchor;
    public static int width;
    public static int height;
    public static int delay;
    public static Random random;
    public static BitmapFont textRenderer;
    /**
     * Byte counts read by loadData, matched by position to dataNames, so both arrays must keep the
     * same order and length.
     */
    public static final int[] dataSizes = new int[]{469, 2033, 232, 3281, 827,
        202, 122, 324, 195};
    public static final String[] dataNames = new String[]{"ItemExpress",
        "ItemName", "NpcName", "QuestTitle", "repeat", "SkillName",
        "TalkMonster", "welcome", "WorldMapName"};
    /**
     * Byte counts read by loadHelp; entry i belongs to help file number i + 1.
     */
    public static final int[] helpSizes = new int[]{68, 126, 114, 71, 133, 138,
        80, 102, 60, 128, 127, 146, 67, 110, 123, 75};
    /**
     * Byte counts read by loadText, indexed by the numeric text name.
     */
    public static final int[] textSizes = new int[]{1318, 85, 956, 1136, 177,
        2990, 1184, 1477, 461, 739, 1732, 608, 2009, 891, 935, 1849, 1399,
        620, 475, 762, 606, 1520, 2289, 1101, 418, 359, 406, 1144, 2424, 605,
        66, 2336, 1163, 829, 82, 1016, 2480, 276, 342, 574, 349, 651, 326,
        526, 369, 615, 323, 224, 259, 576};

    /**
     * When the queue already holds stack.length values, the new value is silently dropped.
     */
    public static void push(int val) {
        if (stackSize >= stack.length) {
            return;
        }
        stack[stackSize] = val;
        ++stackSize;
    }

    /**
     * Returns the oldest value and shifts the rest down one slot; for example, the queue [5, 7]
     * becomes [7] and 5 is returned.
     */
    public static int pop() {
        int first = stack[0];
        int i = 0;
        while (i < stackSize - 1) {
            stack[i] = stack[i + 1];
            ++i;
        }
        --stackSize;
        return first;
    }

    public static int size() {
        return stackSize;
    }

    /**
     * Sets up the shared buffer and text renderer. The BitmapFont always gets 240 by 320, whatever
     * w and h are.
     */
    public static void initBuffer(int w, int h) {
        width = w;
        height = h;
        buffer = Image.createImage(width, height);
        graphics = buffer.getGraphics();
        textAnchor = Graphics.TOP | Graphics.LEFT;
        textRenderer = new BitmapFont(graphics, 240, 320);
    }

    /**
     * Null images and 1x1 or imageless sprites (see isEmpty) are skipped.
     */
    public static void drawSprite(int x, int y, SpriteImage img) {
        if (img == null) {
            return;
        }
        if (isEmpty(img)) {
            return;
        }
        // Subtracting frameHeight turns the given y into the sprite's bottom edge. The image is
        // drawn turned by 180 degrees, with the top-left anchor.
        drawRegion(img, x - img.frameX, y - img.frameY - img.frameHeight, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Only the frame-sized region at the image origin is drawn. The clip is then reset to the full
     * buffer, so a clip set earlier does not survive this call.
     */
    private static void drawRegion(SpriteImage img, int x, int y, int anchor) {
        graphics.drawRegion(img.image, 0, 0, img.frameWidth, img.frameHeight,
            Sprite.TRANS_ROT180, x, y, anchor);
        resetClip();
    }

    private static void drawImage(SpriteImage img, int x, int y, int anchor) {
        graphics.drawImage(img.image, x, y, anchor);
    }
    /**
     * The mirrored region is placed to the left of the point. With frameX 0 and frameWidth 20,
     * coordX 100 draws at x 80; with frameX 5 it draws at 105 - 15 = 90.
     */
    private static void drawSpriteTransformed(SpriteImage img, int coordX, int coordY, int anchor, int transform) {
        int startX, widthVal;
        if (img.frameX == 0) {
            startX = coordX;
            widthVal = img.frameWidth;
        } else {
            startX = coordX + img.frameX;
            widthVal = img.frameWidth - img.frameX;
        }
        graphics.drawRegion(img.image, 0, 0,
                img.frameWidth, img.frameHeight, transform, startX - widthVal,
                coordY, anchor);
        resetClip();
    }

    /**
     * Returns hour, minute, second and millisecond; Calendar.HOUR is the 12-hour field, so the
     * hour is 0 to 11.
     */
    public static int[] getTime() {
        Calendar calendar = Calendar.getInstance();
        int[] time = new int[4];
        time[0] = calendar.get(Calendar.HOUR);
        time[1] = calendar.get(Calendar.MINUTE);
        time[2] = calendar.get(Calendar.SECOND);
        time[3] = calendar.get(Calendar.MILLISECOND);
        return time;
    }

    public static void requestRepaint() {
        needsRepaint = true;
    }

    /**
     * Takes two corners, not a size: (10, 20, 50, 60) clips a 40 by 40 area starting at (10, 20).
     */
    public static void setClip(int x, int y, int x2, int y2) {
        graphics.setClip(x, y, x2 - x, y2 - y);
    }

    public static void resetClip() {
        graphics.setClip(0, 0, width, height);
    }

    public static void setColor(int c) {
        graphics.setColor(c);
    }

    public static void setColorRgb(int r, int g, int b) {
        graphics.setColor(r, g, b);
    }

    public static void setTextColor(int col, int alpha) {
        textColor = col;
    }

    /**
     * Fills the whole buffer with white, then puts back the colour that was active.
     */
    public static void clearScreen() {
        int c = graphics.getColor();
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, width, height);
        graphics.setColor(c);
    }

    public static void drawLine(int x, int y, int x2, int y2) {
        graphics.drawLine(x, y, x2, y2);
    }

    /**
     * x2 and y2 are exclusive: (0, 0, 10, 5) fills a 10 by 5 block.
     */
    public static void fillRect(int x, int y, int x2, int y2) {
        graphics.fillRect(x, y, x2 - x, y2 - y);
    }

    /**
     * Graphics.drawRect covers width + 1 pixels, so subtracting 1 makes the outline span x to x2 -
     * 1, matching fillRect.
     */
    public static void drawRect(int x, int y, int x2, int y2, int color) {
        int oldColor = graphics.getColor();
        graphics.setColor(color);
        graphics.drawRect(x, y, x2 - x - 1, y2 - y - 1);
        graphics.setColor(oldColor);
    }

    public static void drawText(int x, int y, String text) {
        int oldColor = graphics.getColor();
        graphics.setColor(textColor);
        graphics.drawString(text, x, y, textAnchor);
        graphics.setColor(oldColor);
    }

    /**
     * Places the image's top-left at the point minus its frame origin, with no transform.
     */
    public static void drawImageAt(int x, int y, SpriteImage img) {
        if (img == null) {
            return;
        }
        if (isEmpty(img)) {
            return;
        }
        drawImage(img, x - img.frameX, y - img.frameY, Graphics.TOP | Graphics.LEFT);
    }

    /**
     * Any fx other than 1 draws unmirrored, and fy values other than 2 and 3 keep the top edge at
     * the adjusted y.
     */
    public static void drawSpriteAligned(int x, int y, SpriteImage img, int fx, int fy) {
        if (img == null) {
            return;
        }
        if (isEmpty(img)) {
            return;
        }
        int adjustedX = x - img.frameX;
        int adjustedY = y - img.frameY;
        // fy values 2 and 3 bottom-align the sprite, and fx 1 mirrors it horizontally.
        if (fy == 2 || fy == 3) {
            adjustedY -= img.frameHeight;
        }
        if (fx == 1) {
            drawSpriteTransformed(img, adjustedX, adjustedY, Graphics.TOP | Graphics.LEFT, Sprite.TRANS_MIRROR);
        } else {
            drawImage(img, adjustedX, adjustedY, Graphics.TOP | Graphics.LEFT);
        }
    }

    public static int safeLength(String str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }

    public static void setText(String text) {
        GameGraphics.text = text;
    }

    /**
     * Opening with createIfNecessary true makes the store exist afterwards. Returns 1 if it holds
     * at least one record, and -1 when it is empty or any step throws, so 0 is never returned.
     */
    public static int recordStoreExists(String storeName) {
        RecordStore store = null;
        RecordEnumeration enumeration = null;
        int result = 0;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            enumeration = store.enumerateRecords(null, null, false);
            if (enumeration.hasNextElement()) {
                result = 1;
            } else {
                result = -1;
            }
            enumeration.destroy();
            store.closeRecordStore();
        } catch (Exception e) {
            result = -1;
        }
        return result;
    }

    public static void setDelay(int delay) {
        GameGraphics.delay = delay;
    }

    // Replaces the first two-character '%' placeholder with the value.
    public static void formatText(String text, int value) {
        byte[] bytes = text.getBytes();
        int start = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%') {
                start = i;
                break;
            }
        }
        String part1 = new String(bytes, 0, start);
        start += 2;
        String part2 = new String(bytes, start, bytes.length - start);
        GameGraphics.text = null;
        GameGraphics.text = new StringBuffer(part1).append(value).append(part2).toString();
    }

    /**
     * Same as the one-value version, but the second '%' is searched for in the text left after the
     * first placeholder; "%d/%d" with 3 and 9 gives "3/9".
     */
    public static void formatText(String text, int v1, int v2) {
        byte[] bytes = text.getBytes();
        int start = 0;
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%') {
                start = i;
                break;
            }
        }
        String part1 = new String(bytes, 0, start);
        start += 2;
        String part2 = new String(bytes, start, bytes.length - start);
        start = 0;
        bytes = part2.getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == '%') {
                start = i;
                break;
            }
        }
        String part3 = new String(bytes, 0, start);
        start += 2;
        String part4 = new String(bytes, start, bytes.length - start);
        GameGraphics.text = null;
        GameGraphics.text = new StringBuffer(part1).append(v1).append(part3).append(v2)
                .append(part4).toString();
    }

    /**
     * Returns a value from min up to but not including max, or min itself when both are equal; the
     * arguments may come in either order.
     */
    public static int randomInRange(int min, int max) {
        int temp;
        int offset;
        offset = 0;
        if (min > max) {
            temp = min;
            min = max;
            max = temp;
        }
        // Ranges that start below zero are shifted up to zero; the offset is taken back off the
        // result, so the caller's own numbers come back.
        if (min < 0) {
            offset = min * -1;
            min += offset;
            max += offset;
        }
        if (max < 0) {
            offset += max * -1;
            min += offset;
            max += offset;
        }
        if (random == null) {
            random = new Random(System.currentTimeMillis());
        }
        if (min == max) {
            return min - offset;
        }
        int result = random.nextInt();
        result >>>= 1;
        // The unsigned shift makes the value non-negative, so the remainder lies from 0 to max -
        // min - 1. For (-3, 2): offset 3, range 0 to 5, remainder 0 to 4, result -3 to 1.
        result %= max - min;
        return min + result - offset;
    }

    /**
     * Returns 1 only when actual lies strictly inside the threshold around target; target 10 with
     * threshold 3 accepts 8 to 12 and rejects 7 and 13.
     */
    public static int isNear(int target, int actual, int threshold) {
        if (target - threshold < actual && actual < target + threshold) {
            return 1;
        }
        return 0;
    }

    public static void collectGarbage() {
        Runtime.getRuntime().gc();
    }

    public static void getColor() {
        graphics.getColor();
    }

    /**
     * A 1x1 frame counts as empty as well as a missing image.
     */
    private static boolean isEmpty(SpriteImage img) {
        if (img.frameWidth == 1 && img.frameHeight == 1) {
            return true;
        }
        if (img.image == null) {
            return true;
        }
        return false;
    }

    public static int toUnsigned(byte b) {
        return b & 0xFF;
    }

    /**
     * Reads exactly the byte count from dataSizes for the named resource under /sdata. An unknown
     * name gives size 0, so nothing is read and an empty array comes back. readFully throws
     * EOFException if the resource is shorter than the listed size.
     */
    public static String[] loadData(String name) throws IOException {
        String path = "/sdata/" + name + ".txt";
        int size = 0;
        for (int i = 0; i < dataSizes.length; i++) {
            if (name.equals(dataNames[i])) {
                size = dataSizes[i];
                break;
            }
        }
        DataInputStream dis = new DataInputStream((new String()).getClass()
            .getResourceAsStream(path));
        byte[] data = new byte[size];
        dis.readFully(data);
        dis.close();
        return splitLines(new String(data, "UTF-8"));
    }

    /**
     * Releases the previous talkLines and runs the garbage collector before loading. Apart from
     * the two fixed names, the name must parse as an index into textSizes. Any failure is
     * swallowed, which leaves talkLines null.
     */
    public static void loadText(String name) {
        int size = 0;
        if (talkLines != null) {
            talkLines = null;
            collectGarbage();
        }
        try {
            if (name.equals("TalkEnding")) {
                size = 356;
            } else if (name.equals("TalkOpening")) {
                size = 556;
            } else {
                size = textSizes[Integer.parseInt(name)];
            }
            String path = "/txt/" + name + ".txt";
            DataInputStream dis = new DataInputStream((new String())
                .getClass().getResourceAsStream(path));
            byte[] data = new byte[size];
            dis.readFully(data);
            dis.close();
            talkLines = splitLines(new String(data, "UTF-8"));
        } catch (Exception e) {
        }
    }

    /**
     * Loads help file number index + 1 and echoes each line to standard output. helpLines is
     * replaced only after the read succeeds, so a failed load keeps the previous lines.
     */
    public static void loadHelp(int index) {
        try {
            String path = "/help/" + (index + 1) + ".txt";
            DataInputStream dis = new DataInputStream((new String()).getClass()
                .getResourceAsStream(path));
            byte[] data = new byte[helpSizes[index]];
            dis.readFully(data);
            dis.close();
            if (helpLines != null) {
                helpLines = null;
            }
            helpLines = splitLines(new String(data, "UTF-8"));
            for (int i = 0; i < helpLines.length; i++) {
                System.out.println(helpLines[i]);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The first pass counts one line per newline plus one for an unterminated last line, so "a\nb"
     * gives 2, "a\n" gives 1 and "" gives 0. trim also strips a trailing carriage return.
     */
    private static String[] splitLines(String text) {
        char[] chars = text.toCharArray();
        int lineCount = 0;
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\n' || (i == chars.length - 1 && chars[i] != '\n')
                    ) {
                lineCount++;
            }
        }
        String[] lines = new String[lineCount];
        StringBuffer sb = new StringBuffer();
        int lineIndex = 0;
        for (int i = 0; i < chars.length; i++) {
            // The last character of an unterminated line is appended before the line is closed.
            if (i == chars.length - 1 && chars[i] != '\n') {
                sb.append(chars[i]);
                lines[lineIndex] = sb.toString();
                lines[lineIndex] = lines[lineIndex].trim();
                sb.delete(0, sb.length());
                break;
            } else if (chars[i] != '\n') {
                sb.append(chars[i]);
            } else {
                lines[lineIndex] = sb.toString();
                lines[lineIndex] = lines[lineIndex].trim();
                sb.delete(0, sb.length());
                lineIndex++;
            }
        }
        return lines;
    }

    /**
     * Draws the text four times, shifted one pixel left, right, up and down with the outline
     * colour set, then once in place with the main colour; the previous colour is restored.
     */
    public static void drawOutlinedText(String text, int x, int y,
        int mainColor, int outlineColor) {
        int oldColor = graphics.getColor();
        graphics.setColor(outlineColor);
        textRenderer.drawString(text, x - 1, y);
        textRenderer.drawString(text, x + 1, y);
        textRenderer.drawString(text, x, y - 1);
        textRenderer.drawString(text, x, y + 1);
        graphics.setColor(mainColor);
        textRenderer.drawString(text, x, y);
        graphics.setColor(oldColor);
    }

    /**
     * Subtracts 1 so the outline occupies exactly w by h pixels.
     */
    public static void drawFrame(int x, int y, int w, int h) {
        graphics.drawRect(x, y, w - 1, h - 1);
    }

    /**
     * The logo image is loaded once and cached in GameCanvas.mobileLogo. A failed load is ignored,
     * so it is tried again on the next call.
     */
    public static void drawLogo() {
        graphics.setColor(0xFFFFFF);
        graphics.fillRect(0, 0, GameCanvas.canvasWidth,
            GameCanvas.canvasHeight);
        if (GameCanvas.mobileLogo == null) {
            try {
                GameCanvas.mobileLogo = Image.createImage("/clips/mobile.png");
            } catch (Exception e) {
            }
        }
        // The logo is centred on the buffer. It is drawn even when loading failed and the
        // logo is still null.
        graphics.drawImage(GameCanvas.mobileLogo, width >> 1, height >> 1, Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Draws a 16-pixel-high grey bar across the buffer at half height, with text showing one to
     * three dots for phases 0 to 2. Any other phase draws the bar with no text. In landscape, when
     * the graphics is untranslated, the bar moves 32 right and 45 down.
     */
    public static void drawLoadingBar(int phase) {
        if (loadingScreen) {
            drawLogo();
        }
        int barYOffset = height / 2;
        int barXOffset = 0;
        if (GameCanvas.landscape) {
            if (graphics.getTranslateX() == 0) {
                barYOffset += 45;
                barXOffset += 32;
            }
        }
        graphics.setColor(0xDDDDDD);
        graphics.fillRect(barXOffset, barYOffset, width, 16);
        graphics.setColor(0);
        graphics.drawLine(barXOffset, barYOffset, barXOffset + width, barYOffset);
        graphics.drawLine(barXOffset, barYOffset + 16, barXOffset + width,
            barYOffset + 16);
        switch (phase) {
        case 0:
            textRenderer.drawString("LOADING.  ", barXOffset + (width / 2) - 20,
                barYOffset + 2);
            break;
        case 1:
            textRenderer.drawString("LOADING.. ", barXOffset + (width / 2) - 20,
                barYOffset + 2);
            break;
        case 2:
            textRenderer.drawString("LOADING...", barXOffset + (width / 2) - 20,
                barYOffset + 2);
            break;
        }
    }
    
    static {
        suspended = true;
        loadingScreen = false;
        initialized = false;
        paused = false;
        text = "";
        talkLines = null;
        helpLines = null;
        lastIndex = -1;
        stack = new int[3];
        offset = -4517;
        stackSize = 0;
        buffer = null;
        graphics = null;
        needsRepaint = false;
        width = 0;
        height = 0;
        delay = 50;
        random = null;
        textRenderer = null;
    }
}
