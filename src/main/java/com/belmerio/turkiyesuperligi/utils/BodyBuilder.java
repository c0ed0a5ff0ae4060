/*
 * Creates Box2D bodies that each carry one fixture: a box, a circle or a static chain. The box and
 * circle builders fill a BodyDef as static or dynamic, place it at the given position divided by
 * Constants.PPM, add the body to the passed World, attach one fixture built from a temporary
 * shape, then dispose that shape. Each builder returns the body it added to the world.
 */
package com.belmerio.turkiyesuperligi.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public final class BodyBuilder {


    /**
     * Position and size use the units that PPM divides; x=64 and width=64 give a centre at 2 and a
     * half-width of 1 in world units.
     */
    public static Body createBox(World world, float x, float y, float width, float height, boolean isStatic, boolean fixedRotation,
                                 short groupIndex, float density, float restitution, float friction) {
        Body pBody;
        BodyDef def = new BodyDef();
        if (isStatic) {
            def.type = BodyDef.BodyType.StaticBody;
        }
        else {
            def.type = BodyDef.BodyType.DynamicBody;
        }
        def.position.set(x / Constants.PPM, y / Constants.PPM);
        def.fixedRotation = fixedRotation;
        pBody = world.createBody(def);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox((width / 2) / Constants.PPM, (height / 2) / Constants.PPM);

        FixtureDef fixtureDefinition = new FixtureDef();
        fixtureDefinition.density = density;
        fixtureDefinition.restitution = restitution;
        fixtureDefinition.friction = friction;
        fixtureDefinition.shape = shape;
        // Fixtures sharing a positive group index always collide and a shared negative one never
        // do; zero leaves it to the category and mask bits.
        fixtureDefinition.filter.groupIndex = groupIndex;
        pBody.createFixture(fixtureDefinition);

        // The fixture keeps its own copy of the shape, so the shape can be freed once the fixture
        // exists.
        shape.dispose();

        return pBody;
    }




    /**
     * The body stays at the origin and the vertices go in unscaled, so they must already be in
     * world units.
     */
    public static Body createChainShape(World mWorld, Vector2[] vertices) {
        Body body;
        BodyDef bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.StaticBody;
        body = mWorld.createBody(bdef);

        ChainShape shape = new ChainShape();
        shape.createChain(vertices);

        FixtureDef fdef = new FixtureDef();
        fdef.friction = 1f;
        fdef.density = 1;
        fdef.shape = shape;
        body.createFixture(fdef);

        shape.dispose();

        return body;
    }




    /**
     * The argument order differs from createBox: restitution comes before density here.
     */
    public static Body createCircle(World world, float x, float y, float radius, boolean isStatic, boolean fixedRotation,
                                    short groupIndex, float restitution, float density, float friction) {
        Body mCircularBody;
        BodyDef bodyDefinition = new BodyDef();
        if (isStatic) {
            bodyDefinition.type = BodyDef.BodyType.StaticBody;
        }
        else {
            bodyDefinition.type = BodyDef.BodyType.DynamicBody;
        }
        bodyDefinition.position.set(x / Constants.PPM, y / Constants.PPM);
        bodyDefinition.fixedRotation = fixedRotation;
        mCircularBody = world.createBody(bodyDefinition);

        Shape shape = new CircleShape();
        // The radius is scaled like the position, so 15 becomes 15/32, about 0.47 world units.
        shape.setRadius(radius / Constants.PPM);

        FixtureDef fixtureDefinition = new FixtureDef();
        fixtureDefinition.density = density;
        fixtureDefinition.restitution = restitution;
        fixtureDefinition.friction = friction;
        fixtureDefinition.shape = shape;
        fixtureDefinition.filter.groupIndex = groupIndex;
        mCircularBody.createFixture(fixtureDefinition);

        shape.dispose();

        return mCircularBody;
    }

}
