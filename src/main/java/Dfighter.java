/*
 * MIDlet entry point: the constructor builds the GameCanvas and runs its setup, startApp shows it
 * and sets the static GameGraphics state flags, and pauseApp forwards to the canvas's hideNotify.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Dfighter extends MIDlet {
	public GameCanvas gameCanvas;
	public boolean initialized = false;

	public Dfighter() {
		this.gameCanvas = new GameCanvas(this);
		Display.getDisplay(this);
		this.gameCanvas.setup();
	}

	public final void startApp() {
		
		Display.getDisplay(this).setCurrent(this.gameCanvas);
		GameGraphics.loadingScreen = false;
		GameGraphics.suspended = false;
		GameGraphics.initialized = true;
		GameGraphics.paused = true;
	}

	public final void destroyApp(boolean unconditional) {
		// notifyDestroyed is called whatever the unconditional flag says.
		this.notifyDestroyed();
	}

	public final void pauseApp() {
		if (this.gameCanvas != null) {
			this.gameCanvas.hideNotify();
		}
	}

	
}
