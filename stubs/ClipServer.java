/*
 * Stand-in for the clips server (http://clips.example/video/clip.aspx), which can't be had.
 * The MIDlet reaches it as its HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so the
 * canvas's URLs stay as written. Every answer is worked out from the files in its data folder:
 * clips/ID/ holds the clips of the app whose id is ID, apps/ the icons of the recommended apps.
 * Usage: java ClipServer PORT DATA_FOLDER
 */
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class ClipServer implements HttpHandler
{
	private static final String HOST = "clips.example";
	private static final String BASE = "http://" + HOST + "/video/";
	private static final String STORE = "http://store.example/app/";

	private File data;

	ClipServer(File data)
	{
		this.data = data;
	}

	public static void main(String[] args) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", new ClipServer(new File(args[1])));
		server.start();
		System.out.println("Clip server on 127.0.0.1:" + args[0]);
	}

	public void handle(HttpExchange exchange) throws IOException
	{
		URI uri = exchange.getRequestURI();
		byte[] body = null;
		if (HOST.equals(uri.getHost()) && uri.getPath().equals("/video/clip.aspx"))
		{
			String answer = answer(uri.getQuery());
			body = answer == null ? null : answer.getBytes("US-ASCII");
		}
		else if (HOST.equals(uri.getHost()) && uri.getPath().startsWith("/video/"))
		{
			File file = new File(data, uri.getPath().substring("/video/".length()));
			if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator))
			{
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null)
		{
			exchange.sendResponseHeaders(404, -1);
		}
		else
		{
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	// getreq=2&get_id=ID: the clips of ID; getreq=1&get_id=2: the recommended apps; else null
	private String answer(String query)
	{
		String request = parameter(query, "getreq");
		String id = parameter(query, "get_id");
		StringBuffer answer = new StringBuffer();
		if ("2".equals(request) && id != null && id.matches("\\w+"))
		{
			String[] clips = files("clips/" + id);
			if (clips == null)
			{
				return null;
			}
			answer.append("showlist=").append(clips.length + 1).append('#');
			for (int i = 0; i < clips.length; i++)
			{
				answer.append("nm").append(i + 1).append('=').append(clips[i]).append('#');
				answer.append("urlvid").append(i + 1).append('=').append(BASE + "clips/" + id + "/" + clips[i]).append('#');
			}
		}
		else if ("1".equals(request) && "2".equals(id))
		{
			String[] apps = files("apps");
			if (apps == null)
			{
				return null;
			}
			answer.append("showlist=").append(apps.length).append('#');
			for (int i = 0; i < apps.length; i++)
			{
				answer.append("imgurl").append(i).append('=').append(BASE + "apps/" + apps[i]).append('#');
				answer.append("st_plate").append(i).append('=').append(STORE + apps[i].substring(0, apps[i].lastIndexOf('.'))).append('#');
			}
		}
		else
		{
			return null;
		}
		return answer.toString();
	}

	private String[] files(String folder)
	{
		String[] names = new File(data, folder).list();
		if (names != null)
		{
			Arrays.sort(names);
		}
		return names;
	}

	private static String parameter(String query, String name)
	{
		if (query != null)
		{
			String[] pairs = query.split("&");
			for (int i = 0; i < pairs.length; i++)
			{
				if (pairs[i].startsWith(name + "="))
				{
					return pairs[i].substring(name.length() + 1);
				}
			}
		}
		return null;
	}
}
