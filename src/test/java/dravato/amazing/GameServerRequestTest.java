/*
 * Runs MainActivity under Robolectric and calls its createPlayer and updatePlayerData twice: first
 * against a port where nothing listens, then against a game server started as a child process.
 * Every onEvent the activity receives is recorded. A free port is chosen first and stored in the
 * amazing.server property, which ServerRequest reads on each request. The events are checked in
 * order for their type, success flag and String answer, and the stored player is then read back
 * over HTTP.
 */
package dravato.amazing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/** createPlayer / updatePlayerData through MainActivity, against stubs/server/GameServer.java. */
@RunWith(RobolectricTestRunner.class)
public class GameServerRequestTest
{
	/** MainActivity whose (empty) onEvent is also recorded. */
	public static class RecordingActivity extends MainActivity
	{
		/**
		 * A CopyOnWriteArrayList lets the polling loop read the size while events are being added.
		 */
		final List<List<Object>> events = new CopyOnWriteArrayList<>();

		@Override
		public void onEvent(AMazingServerEventResponseType eventType, Object... params)
		{
			super.onEvent(eventType, params);
			// params[0] is the success Boolean and params[1] is the answer String, as
			// ServerRequest returns them.
			events.add(Arrays.asList(eventType, params[0], params[1]));
		}
	}

	private Process server;

	@After
	public void stopServer() throws Exception
	{
		if (server != null)
		{
			server.destroy();
			server.waitFor();
		}
	}

	/**
	 * Polls for up to 30 seconds, idling the main looper on each pass so that posted results get
	 * delivered. It then asserts the exact count, so an extra event fails too.
	 */
	private static void awaitEvents(RecordingActivity activity, int count) throws Exception
	{
		// the request runs on AsyncTask's thread; its result reaches the owner through the main looper
		for (long end = System.currentTimeMillis() + 30000; activity.events.size() < count && System.currentTimeMillis() < end; )
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertEquals(count, activity.events.size());
	}

	private static void assertEvent(List<Object> event, AMazingServerEventResponseType type, boolean success)
	{
		assertEquals(type, event.get(0));
		// The whole event serves as the failure message, so the server's answer or the error text
		// shows up in it.
		assertEquals(event.toString(), success, event.get(1));
		assertTrue(event.get(2) instanceof String);
	}

	@Test
	public void playerDataReachesTheServerAndTheOwnerHearsHowItEnded() throws Exception
	{
		int port;
		// Binding port 0 picks a free port. The socket is closed at once so the server can take
		// the port later, and until then nothing listens there.
		try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
		System.setProperty("amazing.server", "http://127.0.0.1:" + port);
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).setup().get();
		String id = UUID.randomUUID().toString();

		// nothing listens yet: both fail, the owner hears it, nothing crashes
		activity.createPlayer(id);
		activity.updatePlayerData(id, 1, 2, 3, 4);
		awaitEvents(activity, 2);
		assertEvent(activity.events.get(0), AMazingServerEventResponseType.CreatePlayer, false);
		assertEvent(activity.events.get(1), AMazingServerEventResponseType.UpdatePlayerData, false);

		// The current JDK's java launcher runs the server source directly, with the port as its
		// argument, and all of its output goes to target/game-server.log.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/server/GameServer.java", String.valueOf(port))
				.redirectErrorStream(true).redirectOutput(new File("target/game-server.log")).start();
		// Tries to connect every 100 ms until it succeeds; the test fails if the server process
		// dies or 60 seconds pass first.
		for (long end = System.currentTimeMillis() + 60000; ; Thread.sleep(100))
		{
			try (Socket s = new Socket("127.0.0.1", port)) { break; }
			catch (java.io.IOException e) { assertTrue("game server did not start", server.isAlive() && System.currentTimeMillis() < end); }
		}

		// The create event is awaited before update is sent, so the two requests reach the server
		// in that order.
		activity.createPlayer(id);
		awaitEvents(activity, 3);
		// score, highestLevel, coins, tries (MainActivity hands coins before highestLevel to the request)
		activity.updatePlayerData(id, 120, 7, 45, 3);
		awaitEvents(activity, 4);
		assertEvent(activity.events.get(2), AMazingServerEventResponseType.CreatePlayer, true);
		assertEvent(activity.events.get(3), AMazingServerEventResponseType.UpdatePlayerData, true);

		// A plain GET on /players/<id> returns the stored player, whose fields must match the
		// update's arguments.
		try (InputStream in = new URL("http://127.0.0.1:" + port + "/players/" + id).openStream())
		{
			JSONObject player = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertEquals(id, player.getString("id"));
			assertEquals(120, player.getInt("score"));
			assertEquals(7, player.getInt("level"));
			assertEquals(45, player.getInt("coins"));
			assertEquals(3, player.getInt("tries"));
		}
	}
}
