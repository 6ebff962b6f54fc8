/*
 * A 404 for the clip list gives state 6, and a tap near the bottom-right corner opens the exit
 * screen.
 */
import org.junit.Test;

public class RefusedListIT
{
	@Test
	public void showsTheConnectionErrorWhoseExitOpensTheExitScreen() throws Exception
	{
		Phone.start(exchange ->
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		Phone.waitForState(6);
		Phone.tap(224, 288);
		Phone.waitForExitScreen();
	}
}
