/*
 * Decodes a PNG kept in a record store and resizes it to the requested size by nearest-pixel
 * sampling, keeping its alpha.
 */
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class ImageLoader
{
	// The image that Downloader kept in the RecordStore of that name, scaled; a blank one when none is kept
	public Image loadImage(String name, int width, int height)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore(name, false);
			byte[] data = store.getRecord(1);
			store.closeRecordStore();
			Image image = Image.createImage(data, 0, data.length);
			int sourceWidth = image.getWidth();
			int sourceHeight = image.getHeight();
			int[] source = new int[sourceWidth * sourceHeight];
			image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
			int[] scaled = new int[width * height];
			for (int y = 0; y < height; y++)
			{
				for (int x = 0; x < width; x++)
				{
					// Integer division picks the source pixel: for a 100-wide source and width 40,
					// x 39 reads column 39*100/40 = 97, never past the edge.
					scaled[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
				}
			}
			return Image.createRGBImage(scaled, width, height, true);
		}
		catch (Exception err)
		{
			// Bytes that fail to decode end here too.
			return Image.createImage(width, height);
		}
	}
}
