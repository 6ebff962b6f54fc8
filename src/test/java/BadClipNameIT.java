/*
 * A clip list naming a clip "../x" must end in the connection error, state 6, with no file written
 * beside or inside the videos folder, and FIRE on that error opens the exit screen.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class BadClipNameIT
{
	@Test
	public void aClipNameWithAPathShowsTheConnectionErrorAndWritesNoFile() throws Exception
	{
		// showlist=2 describes one clip, since ClipServer counts clips plus one.
		byte[] list = "showlist=2#nm1=../x#urlvid1=http://clips.example/video/clips/7/part1.3gp#".getBytes();
		Phone.start(exchange ->
		{
			exchange.sendResponseHeaders(200, list.length);
			exchange.getResponseBody().write(list);
			exchange.close();
		});
		Phone.waitForState(6);
		assertFalse(new File(Phone.VIDEOS.getParentFile(), "x").exists());
		assertArrayEquals(new String[0], Phone.VIDEOS.list());
		Phone.key(Canvas.FIRE);
		Phone.waitForExitScreen();
	}
}
