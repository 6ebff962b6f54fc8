/**
 * Starts the given Runnable on a new thread as soon as it is constructed.
 */
public class Observer
{
	Observer(Runnable screen)
	{
		new Thread(screen).start();
	}
}
