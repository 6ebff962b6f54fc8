/*
 * Drives one MIDlet through its whole flow against the full ClipServer, with the methods running
 * in name order. Each test depends on the screen and player the previous test left. started times
 * the logo and splash. messages collects the emulator's message texts, so the store link opened
 * from the list can be seen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** One run of the MIDlet through its screens, in the order that a user meets them. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartAndPlayIT
{
	private static long started;
	private static Vector<String> messages = new Vector<String>();

	@BeforeClass
	public static void start() throws Exception
	{
		// Registered before start so that no message from the MIDlet's run is missed.
		Message.addListener((level, title, text, throwable) -> messages.add(text));
		started = System.currentTimeMillis();
		Phone.start(new ClipServer(Phone.DATA));
	}

	private static byte[] bytes(File folder, String name) throws Exception
	{
		return Files.readAllBytes(new File(folder, name).toPath());
	}

	/**
	 * Each press of button 1 toggles play and pause, so a player that is already started takes no
	 * press.
	 */
	private static void resume(Player player)
	{
		while (player.getState() != Player.STARTED)
		{
			Phone.press(1);
		}
	}

	@Test
	public void a_showsTheLogoThenTheSplashThenAsksForTheClipList() throws Exception
	{
		assertEquals(1, Phone.canvas.state);
		Phone.waitForState(2);
		assertTrue(System.currentTimeMillis() - started >= 3500);
		// get_id=7 makes ClipServer list the clips/7 folder.
		Phone.waitFor(() -> Phone.requests.contains("http://clips.example/video/clip.aspx?getreq=2&get_id=7"));
		assertTrue(System.currentTimeMillis() - started >= 5500);
	}

	@Test
	public void b_fetchesTheListsImagesAndFirstClipThenShowsPlay() throws Exception
	{
		Phone.waitForState(7);
		assertArrayEquals(bytes(Phone.DATA, "clips/7/part1.3gp"), bytes(Phone.VIDEOS, "part1.3gp"));
		// Record store recimg i must hold apps/app i .png as its record 1, for i from 0 to 5.
		for (int i = 0; i < 6; i++)
		{
			RecordStore store = RecordStore.openRecordStore("recimg" + i, false);
			assertArrayEquals(bytes(Phone.DATA, "apps/app" + i + ".png"), store.getRecord(1));
			store.closeRecordStore();
		}
	}

	@Test
	public void c_playsTheClipFromTheVideosFolder() throws Exception
	{
		Phone.tap(128, 164);
		Player player = Phone.playback();
		// ClipPlayer plays a millisecond per byte, so 2,500,000 microseconds means part1 has 2500
		// bytes.
		assertEquals(2500000, player.getDuration());
	}

	@Test
	public void d_pausesAndResumes() throws Exception
	{
		Player player = (Player) Phone.field(Phone.canvas, "player");
		// hideNotify pauses the clip first, so the three presses go resume, pause, resume.
		Phone.canvas.hideNotify();
		Phone.press(1);
		assertEquals(Player.STARTED, player.getState());
		Phone.press(1);
		assertEquals(Player.PREFETCHED, player.getState());
		Phone.press(1);
		assertEquals(Player.STARTED, player.getState());
	}

	@Test
	public void e_hideNotifyPausesThePlayingClip() throws Exception
	{
		Player player = (Player) Phone.field(Phone.canvas, "player");
		Phone.canvas.hideNotify();
		assertEquals(Player.PREFETCHED, player.getState());
	}

	@Test
	public void f_upRaisesTheVolume() throws Exception
	{
		VolumeControl volume = (VolumeControl) ((Player) Phone.field(Phone.canvas, "player")).getControl("VolumeControl");
		int level = volume.getLevel();
		Phone.key(Canvas.UP);
		Phone.waitFor(() -> volume.getLevel() > level);
	}

	@Test
	public void g_switchesToFullScreenAndBack() throws Exception
	{
		Object video = Phone.field(Phone.canvas, "videoControl");
		Phone.press(4);
		assertEquals(240, Phone.field(video, "displayWidth"));
		assertEquals(320, Phone.field(video, "displayHeight"));
		// The tap leaves full screen, and the height drops from 320 back to 272.
		Phone.tap(120, 100);
		assertEquals(272, Phone.field(video, "displayHeight"));
	}

	@Test
	public void h_exitScreenBackReturnsToThePausedClip() throws Exception
	{
		Player player = (Player) Phone.field(Phone.canvas, "player");
		// The clip must be playing so the test can see that the exit screen leaves it paused.
		resume(player);
		Phone.press(5);
		Phone.waitForExitScreen();
		Phone.command("backCommand");
		// Back must return to the same canvas, still in playback state 8, with the clip paused
		// rather than restarted.
		assertSame(Phone.canvas, Phone.current());
		assertEquals(8, Phone.canvas.state);
		assertEquals(Player.PREFETCHED, player.getState());
	}

	@Test
	public void i_nextPartFetchesTheNextClip() throws Exception
	{
		Player player = (Player) Phone.field(Phone.canvas, "player");
		Phone.press(2);
		// The old player is closed at once, before the next clip is requested.
		assertEquals(Player.CLOSED, player.getState());
		Phone.waitFor(() -> Phone.requests.contains("http://clips.example/video/clips/7/part2.3gp"));
		Phone.waitForState(7);
		assertArrayEquals(bytes(Phone.DATA, "clips/7/part2.3gp"), bytes(Phone.VIDEOS, "part2.3gp"));
		assertEquals(2, Phone.field(Phone.canvas, "videoIndex"));
	}

	@Test
	public void j_listButtonShowsTheVideoList() throws Exception
	{
		Player player = Phone.play();
		Phone.press(3);
		assertEquals(10, Phone.canvas.state);
		assertEquals(Player.CLOSED, player.getState());
	}

	@Test
	public void k_videoListOpensAnAppsLinkAndReplays() throws Exception
	{
		// From the top, three DOWNs and one UP land on entry 2; its FIRE opens the first app's
		// store link, which the emulator reports as a message.
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.DOWN);
		Phone.key(Canvas.UP);
		assertEquals(2, Phone.field(Phone.canvas, "menuSelection"));
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> messages.contains("MIDlet requests that the device handle the following URL: http://store.example/app/app0"));
		Phone.key(Canvas.UP);
		Phone.key(Canvas.UP);
		Player player = Phone.play();
		// Two UPs reach the replay entry, and 2,000,000 microseconds at a millisecond per byte is
		// the 2000-byte part2.
		assertEquals(2000000, player.getDuration());
	}

	@Test
	public void l_theEndOfTheLastClipShowsTheVideoList() throws Exception
	{
		// Part2 played to its end moves on to part3, videoIndex 3, on the Play screen. Part3
		// played to its end shows the list, state 10, with its player closed.
		resume((Player) Phone.field(Phone.canvas, "player"));
		Phone.waitForState(7);
		assertEquals(3, Phone.field(Phone.canvas, "videoIndex"));
		Player player = Phone.play();
		resume(player);
		Phone.waitForState(10);
		assertEquals(Player.CLOSED, player.getState());
	}

	@Test
	public void m_aboutShowsTheAppsNameAndItsExitOpensTheExitScreen() throws Exception
	{
		// The tap at 94, 290 on the list screen opens About, state 11.
		Phone.tap(94, 290);
		assertEquals(11, Phone.canvas.state);
		assertEquals("Video Player", Phone.field(Phone.canvas, "appName"));
		Phone.key(Canvas.FIRE);
		Phone.waitForExitScreen();
	}

	@Test
	public void n_exitEndsTheMidlet() throws Exception
	{
		// After the exit command the emulator's current MIDlet is another one, not a playerMidlet.
		Object midlet = MIDletBridge.getCurrentMIDlet();
		Phone.command("exitCommand");
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof playerMidlet);
	}
}
