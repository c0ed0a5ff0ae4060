/*
 * Lets a touch on the lower half of the screen drag a physics body through a Box2D mouse joint
 * anchored to the ground's wall. touchDown creates the joint, touchDragged moves its target, and
 * touchUp destroys it. The pointer field ties all three to the finger that started the drag.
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

public class Player1 extends Player {

    private final MouseJointDef jointDef;
    /**
     * Starts at 0, so pointer 0 events before any touchDown match here but return false while
     * joint is null.
     */
    private int pointer;

    /**
     * Scratch vectors are reused on every event. The query callback reads tmp, so tmp must still
     * hold the touch point while QueryAABB runs.
     */
    private final Vector3 tmp = new Vector3();
    private final Vector2 tmp2 = new Vector2();

    public Player1(World world, float x, float y, Ground ground, String filename) {
        super(world, x, y);
        game = (TurkishGame) Gdx.app.getApplicationListener();
        loadData(filename);

        jointDef = new MouseJointDef();
        jointDef.bodyA = ground.wall;
        jointDef.bodyB = body;
        jointDef.collideConnected = true;
        if(team != null)
            jointDef.maxForce = 5000.0f * body.getMass() * team.strength;
        jointDef.frequencyHz = 5f;
        jointDef.dampingRatio = .9f;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        game.viewport.unproject(tmp.set(screenX, screenY, 0));
        // this player only reacts to touches below y = 391
        if(tmp.y < Constants.V_HEIGHT / 2) {
            final QueryCallback callback = new QueryCallback() {

                @Override
                public boolean reportFixture(Fixture fixture) {
                    // testPoint skips fixtures whose bounding box overlaps the point but whose
                    // shape does not contain it, and returning true keeps the query going.
                    if (!fixture.testPoint(tmp.x / Constants.PPM, tmp.y / Constants.PPM))
                        return true;

                    jointDef.bodyB = fixture.getBody();
                    jointDef.target.set(tmp.x / Constants.PPM, tmp.y / Constants.PPM);
                    // Returning false after this ends the query, so a touch makes at most one
                    // joint.
                    // A joint still held by an earlier touch is released first.
                    if (joint != null)
                        world.destroyJoint(joint);
                    joint = (MouseJoint) world.createJoint(jointDef);
                    return false;
                }
            };

            // The hit test is a square of side 2 * PLAYER_RADIUS, not a circle.
            if (tmp.x >= posX - Constants.PLAYER_RADIUS && tmp.x <= posX + Constants.PLAYER_RADIUS) {
                if (tmp.y >= posY - Constants.PLAYER_RADIUS && tmp.y <= posY + Constants.PLAYER_RADIUS) {
                    this.pointer = pointer;
                    world.QueryAABB(callback, tmp.x / Constants.PPM,tmp.y / Constants.PPM, tmp.x / Constants.PPM,tmp.y / Constants.PPM);
                    // True consumes the touch even when no fixture was hit and joint stays null.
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
            // Outside this half the target is left as it was, yet the drag is still consumed.
            if(tmp.y < Constants.V_HEIGHT / 2)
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
            // Nulling the field stops later drags and the next touchDown from using the destroyed
            // joint.
            joint = null;
            return true;
        }
        return false;
    }
}
