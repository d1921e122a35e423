/*
 * Defines the calls the game makes to its host platform: progress and loading indicators, ads,
 * player records, links, sharing, file selection, and level transfers that report back through
 * AMazingServerEvents.
 */
package dravato.amazing;

import dravato.amazing.server.AMazingServerEvents;

public interface ActivityRequestHandler
{
	void showProgress(boolean visible);
	void showAds(boolean visible);
	void showFullScreenAd();
	boolean showingByebyeAd();
	void updatePlayerData(String id, int score, int level, int coins, int tries);
	void createPlayer(String id);
    void gotoDravato();
    void gotoDravatoFB();
    void share();
    String getVersionCode();
    String selectFileToEdit(String dir);
    void showLoading(boolean show);
    void hideLoading();
    void getLevelsFromServer(int topLevels, AMazingServerEvents serverEvents);
    void putLevelsOnServer(int version, String levels, AMazingServerEvents serverEvents);
}
