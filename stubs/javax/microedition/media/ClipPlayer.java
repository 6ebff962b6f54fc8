/*
 * Stand-in for the phone's video player: it keeps the Player states, its media time, its display
 * settings and its volume, and draws no picture. A clip plays for a millisecond a byte of its file;
 * an empty file fails to realize.
 */
package javax.microedition.media;

import java.util.Vector;

import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

final class ClipPlayer implements Player, VideoControl, VolumeControl, Runnable
{
	private final long duration;
	private final Vector listeners = new Vector();
	private int state = UNREALIZED;
	private long played;
	private long startedAt;
	private int run;
	private boolean displayModeSet;
	private boolean visible;
	private int displayWidth;
	private int displayHeight;
	private boolean fullScreen;
	private int level = 50;
	private boolean muted;

	ClipPlayer(long size)
	{
		duration = size * 1000;
	}

	public synchronized void realize() throws MediaException
	{
		checkOpen();
		if (state == UNREALIZED)
		{
			if (duration == 0)
			{
				throw new MediaException("The clip file holds no media");
			}
			state = REALIZED;
		}
	}

	public synchronized void prefetch() throws MediaException
	{
		realize();
		if (state == REALIZED)
		{
			state = PREFETCHED;
		}
	}

	public synchronized void start() throws MediaException
	{
		prefetch();
		if (state == PREFETCHED)
		{
			state = STARTED;
			startedAt = System.currentTimeMillis();
			run++;
			new Thread(this).start();
		}
	}

	// stop does nothing unless the player is started, closed or not
	public synchronized void stop()
	{
		if (state == STARTED)
		{
			played = getMediaTime();
			state = PREFETCHED;
			run++;
		}
	}

	/**
	 * In this stub deallocate only stops, leaving the player PREFETCHED, whereas a JSR-135 player
	 * goes back to REALIZED.
	 */
	public void deallocate()
	{
		stop();
	}

	public synchronized void close()
	{
		state = CLOSED;
		run++;
	}

	// Tells END_OF_MEDIA once the clip has played to its end, unless it was stopped or closed before or on the way
	public void run()
	{
		int thisRun;
		long remaining;
		synchronized (this)
		{
			if (state != STARTED)
			{
				return;
			}
			thisRun = run;
			remaining = (duration - played) / 1000;
		}
		try
		{
			Thread.sleep(Math.max(remaining, 0));
		}
		catch (InterruptedException err)
		{
			return;
		}
		synchronized (this)
		{
			if (run != thisRun)
			{
				return;
			}
			played = duration;
			state = PREFETCHED;
			run++;
		}
		for (int i = 0; i < listeners.size(); i++)
		{
			((PlayerListener) listeners.elementAt(i)).playerUpdate(this, PlayerListener.END_OF_MEDIA, new Long(duration));
		}
	}

	public long setMediaTime(long now) throws MediaException
	{
		throw new MediaException("The media time is not settable");
	}

	public synchronized long getMediaTime()
	{
		if (state == STARTED)
		{
			return Math.min(duration, played + (System.currentTimeMillis() - startedAt) * 1000);
		}
		return played;
	}

	public synchronized int getState()
	{
		return state;
	}

	public long getDuration()
	{
		return duration;
	}

	public String getContentType()
	{
		return "video/3gpp";
	}

	/**
	 * The loop count is ignored here, while a JSR-135 player plays the clip that many times.
	 */
	public void setLoopCount(int count)
	{
	}

	public void addPlayerListener(PlayerListener listener)
	{
		// Listeners here get only END_OF_MEDIA; a JSR-135 player also posts STARTED, STOPPED and
		// CLOSED.
		listeners.addElement(listener);
	}

	public void removePlayerListener(PlayerListener listener)
	{
		listeners.removeElement(listener);
	}

	public Control[] getControls()
	{
		return new Control[] {this};
	}

	public Control getControl(String type)
	{
		if (type.endsWith("VideoControl") || type.endsWith("VolumeControl"))
		{
			return this;
		}
		return null;
	}

	public synchronized Object initDisplayMode(int mode, Object arg)
	{
		if (displayModeSet)
		{
			throw new IllegalStateException("initDisplayMode was called before");
		}
		displayModeSet = true;
		return null;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public void setDisplaySize(int width, int height) throws MediaException
	{
		displayWidth = width;
		displayHeight = height;
	}

	public void setDisplayFullScreen(boolean fullScreenMode) throws MediaException
	{
		fullScreen = fullScreenMode;
	}

	public int setLevel(int level)
	{
		this.level = Math.max(0, Math.min(level, 100));
		return this.level;
	}

	public int getLevel()
	{
		return level;
	}

	public void setMute(boolean mute)
	{
		muted = mute;
	}

	public boolean isMuted()
	{
		return muted;
	}

	private void checkOpen()
	{
		if (state == CLOSED)
		{
			throw new IllegalStateException("The player is closed");
		}
	}
}
