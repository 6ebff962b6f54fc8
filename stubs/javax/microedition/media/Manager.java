/*
 * Stand-in for the phone's video player (JSR-135 Manager), which MicroEmulator does not provide:
 * it goes ahead of MicroEmulator's jar on the classpath. Built with the project, kept out of the MIDlet JAR.
 */
package javax.microedition.media;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

public final class Manager
{
	private Manager()
	{
	}

	// A player of the clip file at locator (a file:// URL), which plays for a time worked out from its size
	public static Player createPlayer(String locator) throws IOException, MediaException
	{
		// Only file URLs open here, unlike JSR-135.
		FileConnection file = (FileConnection) Connector.open(locator, Connector.READ);
		try
		{
			if (!file.exists())
			{
				throw new MediaException("No clip at " + locator);
			}
			return new ClipPlayer(file.fileSize());
		}
		finally
		{
			file.close();
		}
	}
}
