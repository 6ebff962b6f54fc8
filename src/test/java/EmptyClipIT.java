import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;
import javax.microedition.media.Player;

import org.junit.Test;

public class EmptyClipIT
{
	@Test
	public void aClipThatFailsToRealizeHasItsPlayerClosed() throws Exception
	{
		ClipServer server = new ClipServer(Phone.DATA);
		Phone.start(exchange ->
		{
			if (exchange.getRequestURI().getPath().endsWith("part1.3gp"))
			{
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
			else
			{
				server.handle(exchange);
			}
		});
		Phone.waitForState(7);
		Phone.key(Canvas.FIRE);
		Phone.waitFor(() -> Phone.field(Phone.canvas, "player") != null);
		Player failed = (Player) Phone.field(Phone.canvas, "player");
		Phone.waitFor(() -> Phone.field(Phone.canvas, "player") != failed);
		assertEquals(Player.CLOSED, failed.getState());
	}
}
