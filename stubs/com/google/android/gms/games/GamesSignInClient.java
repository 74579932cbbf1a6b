// Stand-in for Play Games sign-in: an explicit sign-in always succeeds, and the player stays
// signed in for the rest of the run.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
    static boolean sSignedIn = false;

    public Task<AuthenticationResult> isAuthenticated() {
        return new Task<>(new AuthenticationResult(sSignedIn), null);
    }

    public Task<AuthenticationResult> signIn() {
        sSignedIn = true;
        return isAuthenticated();
    }
}
