/*
 * A fixed 1.07 by 1.12 entity centred on its position, with bounds spanning that box; GameScreen2
 * uses type to pick its sprite and number as its label.
 */
package com.bravevan.stonethrownew;

import math.Rect;
import framework.Entity;

public class Brick extends Entity {
    public static float width = 1.07f;
    public static float height = 1.12f;
    public Rect bounds;
    int type = 0;
    int number = 0;

    public Brick(float x, float y, int type, int number) {
        super(x, y, width, height);
        bounds = new Rect(position.x - (width / 2.0f), position.y - (height / 2.0f), width, height);
        this.type = type;
        this.number = number;
    }

}
