/*
 * Wraps two MIDI players built at construction from /0.mid and /3.mid and realized before first
 * use. currentTrack is shared state: play sets it, and setVolume, stop2 and pause act on whichever
 * player it names.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
	public Player[] players;
	public int loopCount;
	public int volume;
	
	/**
	 * Track index i maps to the resource trackNames[i] plus ".mid", so valid indexes for play are
	 * 0 and 1.
	 */
	public String[] trackNames = {"0","3"};
	public int currentTrack = 0;

	public MusicPlayer() {
		this.players = new Player[2];
		this.volume = 50;
		this.loopCount = 1;
		this.loadTracks();
	}
	
	private void loadTracks() {
		for (int i = 0; i < this.trackNames.length; i++) {
            InputStream stream = getClass().getResourceAsStream(new StringBuffer().append("/").append(this.trackNames[i]).append(".mid").toString());
            try {
            	this.players[i] = Manager.createPlayer(stream, "audio/midi");
            } catch (MediaException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
            	this.players[i].realize();
            } catch (MediaException e) {
                e.printStackTrace();
            }
		}
		GameGraphics.collectGarbage();
	}

	public final void setVolume(int volume) {
		// The level uses VolumeControl's 0 to 100 scale and applies only to the current track's
		// player.
		this.volume = volume;
		((VolumeControl) this.players[currentTrack].getControl("VolumeControl")).setLevel(volume);
	}

	public final void play(int trackIndex, int loopCount) {
		this.currentTrack = trackIndex;
		// A requested count of 0 becomes 1, meaning play once; any other value becomes -1, which
		// MMAPI treats as looping indefinitely. Example: play(1, 3) loops /3.mid without end.
		this.loopCount = loopCount == 0 ? 1 : -1;
		((VolumeControl) this.players[this.currentTrack].getControl("VolumeControl")).setLevel(this.volume);

		// With volume 0 or while suspended nothing starts, and a later setVolume call does not
		// start the player.
		if (!GameGraphics.suspended && this.volume > 0) {
			this.players[this.currentTrack].setLoopCount(this.loopCount);
			try {
				this.players[this.currentTrack].start();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	public final void stop2() {
		if (this.players != null) {
			try {
				this.players[this.currentTrack].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}

			// stop2 resets loopCount to 1, while pause leaves it unchanged.
			this.loopCount = 1;
		}
	}

	public final void pause() {
		if (this.players != null) {
			try {
				this.players[this.currentTrack].stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}
}
