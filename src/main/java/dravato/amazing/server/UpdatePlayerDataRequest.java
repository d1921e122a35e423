package dravato.amazing.server;

import org.json.JSONObject;

import dravato.amazing.server.AMazingServerEvents.AMazingServerEventResponseType;

/**
 * Sends the player's figures to the game server:
 * execute(owner, playerId, score, coins, highestLevel, tries).
 */
public class UpdatePlayerDataRequest extends ServerRequest
{
	@Override
	protected AMazingServerEventResponseType getType()
	{
		return AMazingServerEventResponseType.UpdatePlayerData;
	}

	@Override
	protected String prepare(Object[] params, JSONObject body) throws Exception
	{
		body.put("score", params[2]);
		body.put("coins", params[3]);
		body.put("level", params[4]);
		body.put("tries", params[5]);
		return "/players/" + params[1];
	}
}
