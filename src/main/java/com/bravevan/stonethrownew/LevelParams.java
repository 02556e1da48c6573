package com.bravevan.stonethrownew;

public class LevelParams {
    int side;
    int walkerSide;
    float solution;
    int destroysStone;
    float speed;

    public LevelParams() {
        side = 0;
        // walkerSide starts at -1 while every other field starts at zero.
        walkerSide = -1;
        solution = 0;
        destroysStone = 0;
        speed = 0;
    }
}
