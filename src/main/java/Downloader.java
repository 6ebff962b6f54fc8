/*
 * Fetches one URL per request on a new thread and routes the body by its kind. A clip is written
 * to the canvas's videos folder under the current clip name. A list goes to the canvas's parser,
 * and each image URL of a recommendation list is then fetched into its own record store. stage
 * rises once per successful request, completed is set after every run, and any failure sets canvas
 * state 6 instead.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Downloader implements Runnable
{
	private VideoPlayerCanvas canvas;
	private String url;
	private int type;

	int stage;
	boolean completed;

	Downloader(VideoPlayerCanvas canvas)
	{
		this.canvas = canvas;
		stage = 1;
		completed = false;
	}

	// type 1: the clip list, 2: the recommendation list and its images, 3: a clip into the videos folder
	public void request(String url, int type)
	{
		this.url = url;
		this.type = type;
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			byte[] body = fetch(url);
			if (type == 3)
			{
				FileConnection file = (FileConnection) Connector.open(VideoPlayerCanvas.videoDir + VideoPlayerCanvas.currentVideoName, Connector.READ_WRITE);
				if (file.exists())
				{
					// Truncating first stops the tail of a longer earlier file from staying behind
					// after a shorter write.
					file.truncate(0);
				}
				else
				{
					file.create();
				}
				OutputStream out = file.openOutputStream();
				out.write(body);
				out.close();
				file.close();
				stage++;
				canvas.requestPending = false;
			}
			else
			{
				canvas.parseResponse(new String(body), type);
				if (type == 2)
				{
					for (int i = 0; i < canvas.imageUrls.length; i++)
					{
						keep("recimg" + i, fetch(canvas.imageUrls[i]));
					}
				}
				stage++;
			}
		}
		catch (Exception err)
		{
			err.printStackTrace();
			canvas.state = 6;
		}
		completed = true;
	}

	private static byte[] fetch(String url) throws IOException
	{
		HttpConnection connection = (HttpConnection) Connector.open(url);
		try
		{
			// getResponseCode sends the request; any status but 200, redirects included, fails the
			// whole run.
			if (connection.getResponseCode() != HttpConnection.HTTP_OK)
			{
				throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
			}
			InputStream in = connection.openInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1)
			{
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toByteArray();
		}
		finally
		{
			connection.close();
		}
	}

	private static void keep(String name, byte[] data) throws RecordStoreException
	{
		try
		{
			// Deleting any old store first, and ignoring its absence, makes this the store's first
			// record, id 1, which ImageLoader reads back.
			RecordStore.deleteRecordStore(name);
		}
		catch (RecordStoreException err)
		{
		}
		RecordStore store = RecordStore.openRecordStore(name, true);
		store.addRecord(data, 0, data.length);
		store.closeRecordStore();
	}
}
