/*
 * Animates a stone entity through two independent effects, both advanced by update(fraction). A
 * size pulse, started by setMoveRange, grows the stone from half of moveRange up to 1 and back
 * down to moveRange. While that pulse runs, setSize and startFalling return without effect. A
 * fall, started by startFalling, spins the stone and accelerates it downward until position.y
 * passes floorY, playing a sound once near the floor.
 */
package com.bravevan.stonethrownew;

import framework.Entity;

public class FallingStone extends Entity {

	float elapsedTime = 0f;
	float floorY = 0f;
	float falling = 0f;
	int landed = 0;
	float spinAngle = 0;
	float bounceFactor = 0.7f;
	int stage = 1;
	int mode = 0;
	float gravity = 12.8f;
	public static float restY = 5.5F;
	float size = 1;
	float targetSize = 1;
	float moveRange = 0;
	int moveDirection = 0; // 0 = increase size, 1 = decrease size
	
	public FallingStone(float x, float y) {
		super(x, y, 1, 1);
		velocity.x = 0;
		velocity.y = 0;
	}
    public void setPosition(float x, float y) {
        position.x = x;
        position.y = y;
        (bounds.position.set(position)).sub(bounds.width / 2, bounds.height / 2);
    }
    
    public void setMoveRange(float h) {
    	moveRange = h;
    	// Example: h = 0.4 starts at size 0.2. Growing 2 per unit of fraction with fraction 0.1
    	// gives 0.4, 0.6, 0.8 and 1.0, then back down to 0.4, where moveRange returns to 0 and the
    	// pulse ends.
    	size = h/2;
    	moveDirection = 0;
    }

    public void setSize(float s) {
    if (moveRange != 0)   	
    	return;
    	bounds.width = s;
    	bounds.height = s;
    	(bounds.position.set(position)).sub(bounds.width / 2, bounds.height / 2);
    	size = s;
    	targetSize = s;
    }

    public void startFalling() {
    	if (moveRange != 0)    	
    		return;
    	landed = 0;
        falling = 1f;
        velocity.y = 0;
    }
    
	public void update(float fraction) {
		if (moveRange != 0) {
			if (moveDirection == 0) {
				size = size + (2f) * fraction;				
			} else {
				size = size - (2f) * fraction;				
			}
	        bounds.height = size;
	    	bounds.width = size;        	
	    	(bounds.position.set(position)).sub(bounds.width / 2, bounds.height / 2);
	    	targetSize = size;
			if (size <= moveRange && moveDirection == 1) {
				size = moveRange;
				moveRange = 0;
			} else if (size >= 1 && moveDirection == 0) {
				size = 1;
				moveDirection = 1;
			}				
		}
        if (falling==0f) return;
        if (position.y > floorY) {
            spinAngle = spinAngle + 120 * fraction;
            velocity.y = velocity.y + gravity * fraction;
            position.y = position.y - velocity.y * fraction;
            
            // Fires once position.y is within 0.5 of floorY; landed keeps the sound to one play
            // per startFalling.
            if (position.y - 0.5f <= floorY) {
            	if (landed==0) {
            		landed = 1;
            		StoneThrowAssets.playSound(StoneThrowAssets.ballerSound);
            	}
            }
        } else {       
        	falling = 0f;
        }        
        (bounds.position.set(position)).sub(bounds.width / 2, bounds.height / 2);
        elapsedTime = elapsedTime + fraction;
	}
}
