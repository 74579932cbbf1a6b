// Stand-in for Play Games leaderboards: keeps each board's best score for the run; the board's
// screen is an intent that names the board and that score.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    private static final Map<String, Long> sScores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        sScores.merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("score", sScores.get(leaderboardId));
        return new Task<>(intent, null);
    }
}
