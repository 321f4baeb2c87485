// Stand-in for the IM service's server side (JMessage's servers can't be had here): the users that the app's
// server replacement registers, kept in memory for this process. The JMessage stand-in (stubs/cn/jpush/im) signs in
// and looks users up here.
package server.im;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ImServer {

    /** One registered IM user. */
    public static final class User {
        public final String username;
        public final String password;
        public String nickname;
        public String avatar;

        User(String username, String password, String nickname, String avatar) {
            this.username = username;
            this.password = password;
            this.nickname = nickname;
            this.avatar = avatar;
        }
    }

    private static final Map<String, User> USERS = new LinkedHashMap<>();

    private ImServer() {
    }

    /** Registers a user, as the app's server does for each user it creates; a known username keeps its password. */
    public static synchronized void register(String username, String password, String nickname, String avatar) {
        User user = USERS.get(username);
        if (user == null) {
            USERS.put(username, new User(username, password, nickname, avatar));
        } else {
            user.nickname = nickname;
            user.avatar = avatar;
        }
    }

    /** The user of that name, or null where none is registered. */
    public static synchronized User user(String username) {
        return USERS.get(username);
    }
}
