import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's screen: sets up the off-screen buffer, the game data and the music, and drives
 * FrameTask from a timer. Each tick puts the buffer on the screen.
 */
public final class GameCanvas extends Canvas {
	public static int canvasWidth;
	public static int canvasHeight;
	public static boolean landscape;
	public static boolean running;
	public static Image mobileLogo;
	public Dfighter midlet;
	public GameData gameData;
	public MusicPlayer musicPlayer;
	public Timer timer;

	public GameCanvas(Dfighter midlet) {
		this.midlet = midlet;
	}

	public final void setup() {
		// Full-screen mode is set before the size is read, because the canvas size can change when
		// it is switched on.
		this.setFullScreenMode(true);
		canvasWidth = this.getWidth();
		canvasHeight = this.getHeight();
		landscape = canvasWidth > canvasHeight;
		GameGraphics.initBuffer(canvasWidth, canvasHeight);
		this.gameData = new GameData();
		this.musicPlayer = new MusicPlayer();
		running = true;
		this.timer = new Timer();
		// Starts last: the first tick runs at once and must find the buffer, data and music
		// already made.
		this.timer.schedule(new FrameTask(this), 0, GameGraphics.delay);
	}

	public final void tick() {
		this.repaint();
		// Blocks until paint has run, so each tick shows a finished frame before the next.
		this.serviceRepaints();
	}

	public final void paint(Graphics g) {
		// Only copies the buffer; all drawing goes to GameGraphics.buffer.
		g.drawImage(GameGraphics.buffer, 0, 0, Graphics.TOP | Graphics.LEFT);
	}

	public final void hideNotify() {
		GameGraphics.suspended = true;
		this.musicPlayer.pause();
	}

	/**
	 * Resumes after the events already queued, so that a hideNotify the host queues when the
	 * canvas is set current again does not leave the game suspended.
	 */
	public final void showNotify() {
		Display.getDisplay(this.midlet).callSerially(new Runnable() {
			public final void run() {
				GameGraphics.suspended = false;
				GameCanvas.this.musicPlayer.play(0, -1);
			}
		});
	}
}
