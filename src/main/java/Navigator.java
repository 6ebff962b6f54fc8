/*
 * An exit confirmation form: show remembers the screen that was current and puts this form up.
 * Exit runs destroyApp and then notifyDestroyed, and any other command, here Back, restores the
 * remembered screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public class Navigator extends Form implements CommandListener
{
	private playerMidlet midlet;
	private Command exitCommand;
	private Command backCommand;
	private Displayable previous;

	Navigator(playerMidlet midlet)
	{
		super("Exit");
		this.midlet = midlet;
		append("Do you want to exit?");
		exitCommand = new Command("Exit", Command.EXIT, 1);
		backCommand = new Command("Back", Command.BACK, 1);
		addCommand(exitCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	static void show(playerMidlet midlet, Navigator navigator)
	{
		Display display = Display.getDisplay(midlet);
		// Read before setCurrent, or the form would remember itself and Back would stay on it.
		navigator.previous = display.getCurrent();
		display.setCurrent(navigator);
	}

	public void commandAction(Command command, Displayable displayable)
	{
		if (command == exitCommand)
		{
			midlet.destroyApp(true);
			midlet.notifyDestroyed();
		}
		else
		{
			Display.getDisplay(midlet).setCurrent(previous);
		}
	}
}
