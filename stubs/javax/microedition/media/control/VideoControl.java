/*
 * Stand-in for the phone's JSR-135 VideoControl, which MicroEmulator does not provide:
 * only the members that VideoPlayerCanvas calls. Built with the project, kept out of the MIDlet JAR.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

/**
 * JSR-135's VideoControl has more members.
 */
public interface VideoControl extends Control
{
	int USE_DIRECT_VIDEO = 1;

	Object initDisplayMode(int mode, Object arg);

	void setVisible(boolean visible);

	void setDisplaySize(int width, int height) throws MediaException;

	void setDisplayFullScreen(boolean fullScreenMode) throws MediaException;
}
