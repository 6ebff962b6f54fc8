/*
 * The tests share one MIDlet and run in name order, each starting where the last one left off.
 * With part1 and part2 copied in beforehand, the request log must show neither fetched. The
 * withheld part3 keeps the loading screen, state 5, up for its menu.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** A start with the first two clips already in the videos folder; the server holds the third back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClipAlreadyThereIT
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start(Phone.holdingBack("part3.3gp"), "part1.3gp", "part2.3gp");
	}

	@Test
	public void a_skipsTheDownloadOfTheFirstClip() throws Exception
	{
		Phone.waitForState(7);
		assertFalse(Phone.requests.toString().contains("part1.3gp"));
	}

	@Test
	public void b_nextPartSkipsTheDownloadOfAClipThatIsThere() throws Exception
	{
		Phone.play();
		Phone.press(2);
		// State 7 straight after next part shows that the clip already present was used without a
		// download.
		assertEquals(7, Phone.canvas.state);
		assertFalse(Phone.requests.toString().contains("part2.3gp"));
	}

	@Test
	public void c_loadingScreensAboutOpensAndItsExitOpensTheExitScreen() throws Exception
	{
		Phone.play();
		Phone.press(2);
		Phone.waitForState(5);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.FIRE);
		assertEquals(11, Phone.canvas.state);
		Phone.key(Canvas.FIRE);
		Phone.waitForExitScreen();
	}
}
