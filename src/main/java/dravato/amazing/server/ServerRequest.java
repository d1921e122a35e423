package dravato.amazing.server;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/**
 * Posts a JSON body to the game server and tells the owner (the first execute() parameter) how it
 * ended. The server's base address is the system property "amazing.server".
 */
abstract class ServerRequest extends AsyncTask<Object, Void, Object[]>
{
	public static final String SERVER_PROPERTY = "amazing.server";
	public static final String DEFAULT_SERVER = "http://localhost:8080";

	private AMazingServerEvents mOwner;

	protected abstract AMazingServerEventResponseType getType();

	/** Returns the path (after the base address) and fills the body from execute()'s parameters. */
	protected abstract String prepare(Object[] params, JSONObject body) throws Exception;

	@Override
	protected Object[] doInBackground(Object... params)
	{
		mOwner = (AMazingServerEvents) params[0];
		try
		{
			JSONObject body = new JSONObject();
			String path = prepare(params, body);
			URL url = new URL(System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER) + path);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream())
			{
				out.write(body.toString().getBytes("UTF-8"));
			}
			int status = connection.getResponseCode();
			InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			if (in != null)
			{
				byte[] buffer = new byte[1024];
				for (int n; (n = in.read(buffer)) > 0; ) answer.write(buffer, 0, n);
				in.close();
			}
			connection.disconnect();
			return new Object[] { status < 300, answer.toString("UTF-8") };
		}
		catch (Exception e)
		{
			return new Object[] { false, String.valueOf(e) };
		}
	}

	@Override
	protected void onPostExecute(Object[] result)
	{
		mOwner.onEvent(getType(), result);
	}
}
