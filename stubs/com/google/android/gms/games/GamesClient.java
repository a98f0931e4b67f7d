package com.google.android.gms.games;

import android.view.View;

/**
 * Stand-in for the Play Games client (com.google.android.gms.games.GamesClient), which cannot be
 * reached here. Games.getGamesClient gives one whose popups show nothing.
 */
public interface GamesClient {
    void setViewForPopups(View view);

    void setGravityForPopups(int gravity);
}
