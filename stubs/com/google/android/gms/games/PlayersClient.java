// Stand-in for Play Games' players: one player id for the run, known only once signed in.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class PlayersClient {
    private static final String PLAYER_ID = UUID.randomUUID().toString();

    public Task<String> getCurrentPlayerId() {
        if (!GamesSignInClient.sSignedIn) {
            return new Task<>(null, new IllegalStateException("Not signed in"));
        }
        return new Task<>(PLAYER_ID, null);
    }
}
