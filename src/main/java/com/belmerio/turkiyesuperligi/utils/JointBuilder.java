/*
 * Joins two bodies with a distance or rope joint, scaling the anchors and the rope length by
 * Constants.PPM, then adds the joint with World.createJoint and returns it.
 */
package com.belmerio.turkiyesuperligi.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;

public class JointBuilder {

    public static Joint createDistanceJoint(World world, Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB){
        DistanceJointDef jointDef = new DistanceJointDef();
        jointDef.bodyA = bodyA;
        jointDef.bodyB = bodyB;
        // The two joined bodies can still collide with each other.
        jointDef.collideConnected = true;
        // Anchors are local to each body, so (32, 0) sits 1 world unit to the right of that body's
        // origin.
        jointDef.localAnchorA.set(anchorA.x/Constants.PPM, anchorA.y/Constants.PPM);
        jointDef.localAnchorB.set(anchorB.x/Constants.PPM, anchorB.y/Constants.PPM);

        return world.createJoint(jointDef);
    }

    public static Joint createRopeJoint(World world, Body bodyA, Body bodyB, Vector2 anchorA, Vector2 anchorB, float maxLength){
        RopeJointDef jointDef = new RopeJointDef();
        jointDef.bodyA = bodyA;
        jointDef.bodyB = bodyB;
        jointDef.collideConnected = true;
        // The rope only caps the distance between the anchors, so 96 gives a 3-unit limit.
        jointDef.maxLength = maxLength/Constants.PPM;
        jointDef.localAnchorA.set(anchorA.x/Constants.PPM, anchorA.y/Constants.PPM);
        jointDef.localAnchorB.set(anchorB.x/Constants.PPM, anchorB.y/Constants.PPM);
        return world.createJoint(jointDef);

    }

}
