package com.bravevan.stonethrownew;

/**
 * Stand-in for the sign-in and leaderboard service. It never signs in: there is no rank to show
 * (rankCode 0, rankName "NIL") and scores, rank requests and sign-outs reach nothing.
 */
public class GameServices {
    public int rankCode = 0;
    public String rankName = "NIL";

    public void submitScore() {
    }

    public void refreshRank() {
    }

    public void signOut() {
    }
}
