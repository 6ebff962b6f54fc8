/*
 * The MIDlet builds its canvas only on the first startApp and shows it on every start, so a resume
 * after a pause reuses the same canvas.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class playerMidlet extends MIDlet
{
	private VideoPlayerCanvas canvas;

	protected void startApp()
	{
		if (canvas == null)
		{
			canvas = new VideoPlayerCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp()
	{
	}

	protected void destroyApp(boolean unconditional)
	{
	}
}
