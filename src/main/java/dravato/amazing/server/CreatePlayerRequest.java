/*
 * Builds the create-player POST, whose body holds only the player id and whose path is /players
 * after the base address.
 */
package dravato.amazing.server;

import org.json.JSONObject;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/**
 * Creates the player on the game server: execute(owner, playerId).
 */
public class CreatePlayerRequest extends ServerRequest
{
	@Override
	protected AMazingServerEventResponseType getType()
	{
		return AMazingServerEventResponseType.CreatePlayer;
	}

	@Override
	protected String prepare(Object[] params, JSONObject body) throws Exception
	{
		// params[0] is the owner, which doInBackground reads; params[1] is the id.
		body.put("id", params[1]);
		return "/players";
	}
}
