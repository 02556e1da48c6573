package com.bravevan.stonethrownew;

public class LevelParams {
    int state;
    int pending;
    float elapsed;
    int count;
    float speed;

    public LevelParams() {
        state = 0;
        // pending starts at -1 while every other field starts at zero.
        pending = -1;
        elapsed = 0;
        count = 0;
        speed = 0;
    }
}
