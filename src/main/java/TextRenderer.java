/*
 * Draws white text in the medium system font, anchored at its top-left corner, and measures text
 * in that same font so callers can lay it out.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextRenderer
{
	// font is the style of the system font: 1 is bold
	public void drawText(Graphics graphics, String text, int x, int y, int font)
	{
		graphics.setFont(Font.getFont(Font.FACE_SYSTEM, font, Font.SIZE_MEDIUM));
		graphics.setColor(255, 255, 255);
		graphics.drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public static int textWidth(String text, int font)
	{
		return Font.getFont(Font.FACE_SYSTEM, font, Font.SIZE_MEDIUM).stringWidth(text);
	}
}
