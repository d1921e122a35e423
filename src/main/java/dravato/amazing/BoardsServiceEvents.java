/*
 * Declares a single-method listener taking an event kind and varargs parameters.
 */
package dravato.amazing;

public interface BoardsServiceEvents {

	public enum BoardsServiceEventResponseType {
		
		GetNewLevelsForPlayer,
	};

	void onEvent(BoardsServiceEventResponseType eventType, Object... params);
}
