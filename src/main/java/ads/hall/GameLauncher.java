/*
 * Prepares a GameInfoData for the game activity and then starts it. The zip address becomes the
 * load URL, the game key names the folder, and a nonzero landscape value forces landscape. The
 * game id is registered with GameBoxImpl before the activity is created.
 */
package ads.hall;

import com.dalraria.gamelibrary.GameBoxImpl;
import com.dalraria.gamelibrary.activity.MyGameWebViewActivity;
import com.dalraria.gamelibrary.entity.GameInfoData;
import com.dalraria.gamelibrary.fragment.GameFragment;

/**
 * Opens a game chosen in the hall in its own MyGameWebViewActivity. A zip game (hGame 0) is
 * unpacked into the folder named by its game key; an H5 game (hGame 1) loads its address online.
 */
public class GameLauncher {

    public static void launch(GameFragment fragment, GameInfoData data) {
        data.setUrl(data.getZipUrl());
        data.setGameFolder(data.getGameKey());
        data.setForceLandscape(data.getLandscape() != 0);
        // Any hGame value other than 1 falls back to mode 0, so unknown values load the same way
        // as zip games.
        data.setLoadMode(data.getHGame() == 1 ? 1 : 0);
        GameBoxImpl.setGameID(data.getGameId());
        MyGameWebViewActivity.newInstance(fragment.getActivity(), data);
    }

    /**
     * Cache file name of a remote source: the md5 of its address, so each address has one file.
     */
    public static String toFileName(String url) {
        return GameBoxImpl.md5(url);
    }
}
