/*
 * The server answers part1 with an empty body, so the player built from that file fails to
 * realize. The test waits until the canvas replaces that player, then checks that the failed one
 * was closed.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class EmptyClipIT
{
	@Test
	public void aClipThatFailsToRealizeHasItsPlayerClosed() throws Exception
	{
		Phone.start(Phone.answering("part1.3gp", exchange ->
		{
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		}));
		Phone.waitForState(7);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> Phone.field(Phone.canvas, "player") != null);
		Player failed = (Player) Phone.field(Phone.canvas, "player");
		Phone.waitFor(() -> Phone.field(Phone.canvas, "player") != failed);
		assertEquals(Player.CLOSED, failed.getState());
	}
}
