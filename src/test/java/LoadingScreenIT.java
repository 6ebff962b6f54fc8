/*
 * With every clip withheld, the canvas stays on the loading screen, state 5, and these ordered
 * tests work its bar. Three RIGHTs and FIRE open the exit screen, whose Back returns to the canvas
 * still loading. Test b's LEFT moves from the selection that test a left, and FIRE then opens
 * help, state 12.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The loading screen's bar, while the server holds the clip back. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoadingScreenIT
{
	@BeforeClass
	public static void start() throws Exception
	{
		Phone.start(Phone.holdingBack(".3gp"));
		Phone.waitForState(5);
	}

	@Test
	public void a_exitOpensTheExitScreenAndBackReturnsToTheLoadingScreen() throws Exception
	{
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.RIGHT);
		Phone.key(Canvas.FIRE);
		Phone.waitForExitScreen();
		Phone.command("backCommand");
		assertSame(Phone.canvas, Phone.current());
		Phone.waitForState(5);
	}

	@Test
	public void b_helpOpensAndItsExitOpensTheExitScreen() throws Exception
	{
		Phone.key(Canvas.LEFT);
		Phone.key(Canvas.FIRE);
		assertEquals(12, Phone.canvas.state);
		Phone.key(Canvas.FIRE);
		Phone.waitForExitScreen();
	}
}
