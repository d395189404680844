/*
 * On each timer run, unless graphics are suspended or the canvas has stopped, draws the loading
 * bar at phase 0, 1 or 2, then ticks the canvas.
 */
import java.util.TimerTask;

public final class FrameTask extends TimerTask {
    public int frame = 0;
    public GameCanvas canvas = null;

    public FrameTask(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        if (GameGraphics.suspended) {
            return;
        }
        if (!GameCanvas.running) {
            return;
        }
        GameGraphics.drawLoadingBar(frame);
        frame++;
        frame %= 3;
        canvas.tick();
    }
}
