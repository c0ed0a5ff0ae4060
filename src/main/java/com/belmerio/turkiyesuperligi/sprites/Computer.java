/*
 * Drives a computer-controlled player through a mouse joint rather than by setting its velocity.
 * setComputerPower turns the team's strength and the level name into joint force, speeds, a
 * retarget interval and a ball-speed threshold, then creates the joint, so it must run before
 * handleProcess. Each frame handleProcess picks a destination, directly or through makeDecision
 * and defense, and moveTo turns it into a short step that becomes the joint target. hit stamps a
 * time that handleProcess reads for 700 ms afterwards.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

public class Computer extends Player
{
    
    /**
     * Millisecond time of the last random pick; starting at 0 makes the first defense call pick a
     * new point at once.
     */
    private double startSleep;
    /**
     * Random defense point in pixels, divided by PPM before use.
     */
    private int randHorizontal, randVertical;
    private float lowSpeed = 1, highSpeed = 1;
    private float dx, dy, distance;
    public String levelName; //easy, medium, hard
    private boolean puckInCorner;
    /**
     * Retarget interval in ms; each named level replaces the 500 default.
     */
    private float time = 500;
    private float alpha, force, frequence, power;
    private long hitTime;
    
    public Computer(World world, float x, float y, String ID)
    {
        super(world, x, y);
        game = (TurkishGame) Gdx.app.getApplicationListener();
        loadData(ID);
    }

    /**
     * Define the mouse joint and place player in the ground.
     * @param world
     * @param ground
     * @return
     */
    private MouseJoint createJoint(World world, Ground ground)
    {
        MouseJointDef mouseJointDef = new MouseJointDef();
        mouseJointDef.bodyA = ground.wall;
        mouseJointDef.bodyB = body;
        // Keeps collisions between this player and the middle-line body the joint is anchored to.
        mouseJointDef.collideConnected = true;
        mouseJointDef.maxForce = force;
        mouseJointDef.frequencyHz = frequence;
        mouseJointDef.dampingRatio = 0.9f;
        // Target and body start at the same point, so the joint pulls nothing until moveTo moves
        // the target.
        mouseJointDef.target.set(6.875f, 20.364582f);
        body.setTransform(6.875f, 20.364582f, 0);
        return (MouseJoint) world.createJoint(mouseJointDef);
    }

    private boolean defense(float playerX, float playerY, float puckX, float puckY, Ball puck)
    {
        if (System.currentTimeMillis() - startSleep > time)
        {
            startSleep = System.currentTimeMillis();
            randHorizontal = MathUtils.random(146, 275);
            randVertical = MathUtils.random(680, 710);
        }
        // Chases the ball only when it is within strength * 26.5 pixels vertically and past the
        // middle line; otherwise the player drifts to the random point at two thirds of lowSpeed.
        if (Math.abs(puck.getPosition().y - playerY) < team.strength * 53f / 2f / Constants.PPM && puckY > 12.21875f)
            moveTo(playerX, playerY, puckX, puckY, lowSpeed);
        else
            moveTo(playerX, playerY, randHorizontal / Constants.PPM, randVertical / Constants.PPM, lowSpeed / 1.5f);
        return true;
    }

    private boolean makeDecision(float playerX, float playerY, float puckX, float puckY, Ball puck)
    {
        // Ball within 5.978 of a side wall and beside the player: step toward the center x 6.875
        // at the player's own height, drawing the player off the wall.
        if (Math.abs(6.875f - puckX) > 5.978261f && Math.abs(puckX - playerX) <= 53 / Constants.PPM && puckY >= playerY - Constants.PLAYER_RADIUS / Constants.PPM && puckY <= playerY + Constants.PLAYER_RADIUS / Constants.PPM)
            return moveTo(playerX, playerY, 6.875f, playerY, lowSpeed);
        else if (Math.abs(6.875f - puckX) > 5.978261f && puckY > 20.364582f && Math.abs(puckX - playerX) <= 53 / Constants.PPM)
            return moveTo(playerX, playerY, 6.875f, playerY, lowSpeed);
        puckInCorner = (puckX < 2.75f || puckX > 11f);
        // In a corner near the bottom edge no target is set, so the previous joint target stays.
        if (puckInCorner && puckY < 30 / Constants.PPM)
            return false;
        else if (puckY > 12.21875f)
        {
            // Ball on this half and below the player: the faster it moves vertically, the smaller
            // the speed multiplier, and from 4 * power it falls back to defense; e.g. power 10 and
            // a y speed of 25 give highSpeed * 1.5.
            if (puckY < playerY)
            {
                if (Math.abs(puck.getLinearVelocity().y) < power)
                    return moveTo(playerX, playerY, puckX, puckY, highSpeed * 2f);
                else if (Math.abs(puck.getLinearVelocity().y) < power * 2)
                    return moveTo(playerX, playerY, puckX, puckY, highSpeed * 1.8f);
                else if (Math.abs(puck.getLinearVelocity().y) < power * 3)
                    return moveTo(playerX, playerY, puckX, puckY, highSpeed * 1.5f);
                else if (Math.abs(puck.getLinearVelocity().y) < power * 4)
                    return moveTo(playerX, playerY, puckX, puckY, highSpeed * 1.3f);
                else
                    return defense(playerX, playerY, puckX, playerY, puck);
            }
            else
                return moveTo(playerX, playerY, puckX, puckY, lowSpeed);
        }
        else
            return defense(playerX, playerY, puckX, puckY, puck);
    }

    private boolean moveTo(float playerX, float playerY, float puckX, float puckY, float speed)
    {
        //Non framerate depended
        if (1 / Gdx.graphics.getDeltaTime() > 60)
            alpha = 1;
        else
            alpha = 60 * Gdx.graphics.getDeltaTime();
        //Setting the new target.
        float targetX, targetY;
        // Step length is 440 pixels times alpha, capped at 1000 pixels (alpha above about 2.27),
        // divided by 100 / speed plus a random int 0 to 10; e.g. alpha 1, speed 10 and a random 0
        // give a 44-pixel step, and the random term only shortens it.
        float targetSpeed = Math.min(1000f / Constants.PPM, alpha * 440 / Constants.PPM);
        targetSpeed /= 100 / speed + MathUtils.random(10);
        dx = puckX - playerX;
        dy = puckY - playerY;
        distance = (float) Math.sqrt(dx * dx + dy * dy);
        // The target goes that far along the line to the destination, or onto it when nearer; a
        // zero distance takes the else branch, so nothing is divided by zero.
        if (distance > targetSpeed)
        {
            targetX = playerX + (targetSpeed / distance) * dx;
            targetY = playerY + (targetSpeed / distance) * dy;
        }
        else
        {
            targetX = puckX;
            targetY = puckY;
        }
        joint.setTarget(new Vector2(targetX, targetY));
        return true;
    }
    
    /**
     * Make a simple AI.
     * @param puck
     */
    public void handleProcess(Ball puck)
    {
        // For 700 ms after hit, with the ball in a corner, the player heads back to height
        // 20.364582 at an x mapping 0..13.75 onto 3.4375..10.3125; e.g. ball x 1 gives 3.9375.
        puckInCorner = (puck.getPosition().x < 2.75f || puck.getPosition().x > 11f);
        if (System.currentTimeMillis() - hitTime < 700 && puckInCorner)
            moveTo(body.getPosition().x, body.getPosition().y,
                (float) (puck.getPosition().x / 13.75 * 6.875 + 3.4375), 20.364582f, lowSpeed);
        else
            makeDecision(posX / Constants.PPM, posY / Constants.PPM, puck.getPosition().x, puck.getPosition().y, puck);
    }

    /**
     * Record the time of the last hit.
     */
    public void hit()
    {
        hitTime = System.currentTimeMillis();
    }

    public void setComputerPower(Ground ground)
    {
        // Strength is clamped to 3.5..4.5 and raised 20% at home in home/away mode, so it ends
        // between 3.5 and 5.4.
        float strength = team.strength;
        if (strength > 4.5f)
            strength = 4.5f;
        if (strength < 3.5f)
            strength = 3.5f;
        if (isHomeAway && isAtHome)
            strength *= 1.2f;
        force = 5000 * body.getMass() * strength;
        frequence = 5.0f;
        // Harder levels give faster speeds, shorter intervals and a larger threshold; e.g.
        // strength 4 on hard gives lowSpeed 12, highSpeed 16 and time 250 ms. Any other name keeps
        // the field defaults.
        if (levelName.equals("easy"))
        {
            lowSpeed = 2 * strength;
            highSpeed = 2 * strength;
            time = 1600 / strength;
            power = 5f;
        }
        else if (levelName.equals("medium"))
        {
            lowSpeed = 2.5f * strength;
            highSpeed = 3f * strength;
            time = 1300 / strength;
            power = 7.5f;
        }
        else if (levelName.equals("hard"))
        {
            lowSpeed = 3f * strength;
            highSpeed = 4f * strength;
            time = 1000 / strength;
            power = 10f;
        }
        // hitTime is reset so the corner return in handleProcess stays off until the next hit.
        joint = createJoint(world, ground);
        hitTime = 0;
    }
    
}
