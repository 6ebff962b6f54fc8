import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.media.Player;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** Starts the MIDlet in MicroEmulator as the phone does, against a clip server on this machine, and works its keys. */
class Phone
{
	/**
	 * This path is relative to the working directory, so the tests run from the project root.
	 */
	static final File DATA = new File("stubs/data");
	/**
	 * This is the folder MicroEmulator uses for the phone's c: root. start deletes its parent on
	 * every run.
	 */
	static final File VIDEOS = new File(System.getProperty("user.home"), ".microemulator/filesystem/c/videos");
	/**
	 * Server threads add to this while the tests read it, and start never clears it.
	 */
	static final Vector<String> requests = new Vector<String>();
	static VideoPlayerCanvas canvas;

	/** Starts the MIDlet with only these of the app's clips in the videos folder; server answers its requests. */
	static void start(HttpHandler server, String... clips) throws Exception
	{
		delete(VIDEOS.getParentFile());
		VIDEOS.mkdirs();
		for (int i = 0; i < clips.length; i++)
		{
			Files.copy(new File(DATA, "clips/7/" + clips[i]).toPath(), new File(VIDEOS, clips[i]).toPath());
		}
		// Port 0 lets the system pick a free port.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange ->
		{
			requests.add(exchange.getRequestURI().toString());
			server.handle(exchange);
		});
		proxy.start();
		// These must be set before Headless starts the MIDlet, so that its HTTP connections go
		// through the proxy.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
		Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem",
				"--device", "org/microemu/device/resizable/device.xml", "--resizableDevice", "240", "320",
				"--propertiesjad", "target/VideoPlayer.jad", "playerMidlet"});
		// The canvas may not be current yet when main returns.
		waitFor(() -> current() != null);
		canvas = (VideoPlayerCanvas) current();
	}

	static Displayable current()
	{
		return Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
	}

	static void key(int gameAction)
	{
		canvas.keyPressed(canvas.getKeyCode(gameAction));
	}

	static void tap(int x, int y)
	{
		canvas.pointerPressed(x, y);
		// Press and release together make one tap.
		canvas.pointerReleased(x, y);
	}

	/** Moves the playback bar's selection to index, and presses FIRE. */
	static void press(int index)
	{
		while ((Integer) field(canvas, "selectedIndex") > index)
		{
			key(Canvas.LEFT);
		}
		while ((Integer) field(canvas, "selectedIndex") < index)
		{
			key(Canvas.RIGHT);
		}
		key(Canvas.FIRE);
	}

	/** Plays the clip of the Play screen. */
	static Player play() throws InterruptedException
	{
		key(Canvas.FIRE);
		return playback();
	}

	static void waitForExitScreen() throws InterruptedException
	{
		waitFor(() -> current() instanceof Navigator);
	}

	/** Gives the exit screen's command of that name, as its soft key does, and waits for the screen that follows. */
	static void command(String name) throws InterruptedException
	{
		Navigator navigator = (Navigator) current();
		navigator.commandAction((Command) field(navigator, name), navigator);
		// Settles twice, because events run by the first settle may queue more.
		settle();
		settle();
	}

	/** A server that holds back the files whose names end so, and answers the rest from the stand-in's data. */
	static HttpHandler holdingBack(String ending)
	{
		// A held-back exchange is never answered or closed, so the MIDlet's request just waits.
		return answering(ending, exchange ->
		{
		});
	}

	/** A server that hands the files whose names end so to instead, and answers the rest from the stand-in's data. */
	static HttpHandler answering(String ending, HttpHandler instead)
	{
		ClipServer server = new ClipServer(DATA);
		return exchange ->
		{
			// The match is on the end of the path, so ".3gp" catches every clip.
			if (exchange.getRequestURI().getPath().endsWith(ending))
			{
				instead.handle(exchange);
			}
			else
			{
				server.handle(exchange);
			}
		};
	}

	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls every 20 ms for up to 20 s, and then fails the test.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean())
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	static void waitForState(int state) throws InterruptedException
	{
		waitFor(() -> canvas.state == state);
	}

	/** Waits for the playback screen with its player set up, and for the screen events that the host sends then. */
	static Player playback() throws InterruptedException
	{
		Object player;
		do
		{
			// displayModeSet is a field of the stub ClipPlayer, so this wait only works with that
			// stub. The loop repeats if the player was replaced or state left 8 while settling.
			waitFor(() -> canvas.state == 8 && Boolean.TRUE.equals(field(field(canvas, "player"), "displayModeSet")));
			player = field(canvas, "player");
			settle();
			settle();
		}
		while (canvas.state != 8 || field(canvas, "player") != player);
		return (Player) player;
	}

	/** Waits for the events that the host has queued for the screen. */
	static void settle() throws InterruptedException
	{
		CountDownLatch done = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the latch is released once those
		// are done.
		Display.getDisplay(MIDletBridge.getCurrentMIDlet()).callSerially(done::countDown);
		done.await();
	}

	static Object field(Object target, String name)
	{
		try
		{
			// getDeclaredField finds only fields declared by the object's own class, not inherited
			// ones.
			Field field = target.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(target);
		}
		catch (ReflectiveOperationException err)
		{
			throw new RuntimeException(err);
		}
	}

	static void delete(File file)
	{
		File[] files = file.listFiles();
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		for (int i = 0; files != null && i < files.length; i++)
		{
			delete(files[i]);
		}
		file.delete();
	}
}
