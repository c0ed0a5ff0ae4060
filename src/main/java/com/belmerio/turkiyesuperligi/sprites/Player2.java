/*
 * Mirrors the touch-drag handling of Player1 for the upper half of the screen. A touch above
 * V_HEIGHT / 2 that lands near (posX, posY) and on a fixture gets a mouse joint to the ground's
 * wall. Drags by the same pointer move its target, and lifting that pointer destroys it.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;

public class Player2 extends Player {

    private final MouseJointDef jointDef;
    private int pointer;

    private final Vector3 tmp = new Vector3();
    /**
     * Scratch vectors are reused on every event. tmp must still hold the touch point when the
     * callback reads it during QueryAABB.
     */
    private final Vector2 tmp2 = new Vector2();

    public Player2(World world, float x, float y, Ground ground, String filename) {
        super(world, x, y);
        game = (TurkishGame) Gdx.app.getApplicationListener();
        loadData(filename);
        jointDef = new MouseJointDef();
        jointDef.bodyA = ground.wall;
        jointDef.bodyB = body;
        jointDef.collideConnected = true;
        // team.strength is read with no null check, so loadData must leave team set. For example,
        // strength 4.5 gives a maxForce of 22500 times the body's mass.
        jointDef.maxForce = 5000.0f * body.getMass() * team.strength;
        jointDef.frequencyHz = 5f;
        jointDef.dampingRatio = .9f;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        game.viewport.unproject(tmp.set(screenX, screenY, 0));
        // this player only reacts to touches above y = 391
        if(tmp.y > Constants.V_HEIGHT / 2) {
            final QueryCallback callback = new QueryCallback() {

                @Override
                public boolean reportFixture(Fixture fixture) {
                    // A fixture whose bounding box overlaps the point but whose shape misses it is
                    // skipped, and returning true lets the query continue.
                    if (!fixture.testPoint(tmp.x / Constants.PPM, tmp.y / Constants.PPM))
                        return true;
                    jointDef.bodyB = fixture.getBody();
                    jointDef.target.set(tmp.x / Constants.PPM, tmp.y / Constants.PPM);
                    // bodyB becomes whichever body was hit. The false below stops the query after
                    // one joint.
                    // A joint still held by an earlier touch is released first.
                    if (joint != null)
                        world.destroyJoint(joint);
                    joint = (MouseJoint) world.createJoint(jointDef);

                    return false;
                }
            };

            // Both bounds checks together form a square hit area of side 2 * PLAYER_RADIUS around
            // the player's position.
            if (tmp.x >= posX - Constants.PLAYER_RADIUS && tmp.x <= posX + Constants.PLAYER_RADIUS) {
            if (tmp.y >= posY - Constants.PLAYER_RADIUS && tmp.y <= posY + Constants.PLAYER_RADIUS) {
                // The pointer is stored before the query, so it is kept even if no fixture is hit.
                this.pointer = pointer;
                world.QueryAABB(callback, tmp.x / Constants.PPM,tmp.y / Constants.PPM, tmp.x / Constants.PPM,tmp.y / Constants.PPM);
                return true;
            }
        }
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (this.pointer == pointer) {
            if (joint == null) return false;

            game.viewport.unproject(tmp.set(screenX, screenY, 0));
            // Drags that cross below the midline leave the target where it was but still return
            // true.
            if(tmp.y > Constants.V_HEIGHT / 2)
            joint.setTarget(tmp2.set(tmp.x / Constants.PPM, tmp.y / Constants.PPM));

            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (this.pointer == pointer) {
            if (joint == null) return false;
            world.destroyJoint(joint);
            // Clearing joint makes later drags return false and keeps touchDown from destroying
            // the joint a second time.
            joint = null;
            return true;
        }
        return false;
    }
}
