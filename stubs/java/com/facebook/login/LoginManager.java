// Stand-in for Facebook Login (the facebook-login library's LoginManager), a sign-in service that is not rebuilt:
// no Facebook app or server is called. It hands back the Facebook id, access token and e-mail of the account that
// a test sets (setAccount), and cancels the login when none is set. facebook-core is the served library, used as it is.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;
    private String[] account;

    public interface Callback {
        void onSuccess(String facebookId, String accessToken, String email);

        void onCancel();
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /** The account that the next login signs in to; null: the user cancels it. */
    public void setAccount(String facebookId, String accessToken, String email) {
        account = facebookId == null ? null : new String[]{facebookId, accessToken, email};
    }

    /** The login, answered on the main thread as Facebook's login screen would return to the activity. */
    public void logIn(Activity activity, Collection<String> permissions, Callback callback) {
        String[] chosen = account;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (chosen == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(chosen[0], chosen[1], permissions.contains("email") ? chosen[2] : null);
            }
        });
    }
}
