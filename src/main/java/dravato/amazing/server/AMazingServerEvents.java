package dravato.amazing.server;

/**
 * Receives the result of a game server request once it has ended: onEvent(type, success, answer),
 * where success is a Boolean and answer the server's reply (or the error's message) as a String.
 */
public interface AMazingServerEvents
{
	enum AMazingServerEventResponseType
	{
		CreatePlayer,
		UpdatePlayerData,
	}

	void onEvent(AMazingServerEventResponseType eventType, Object... params);
}
