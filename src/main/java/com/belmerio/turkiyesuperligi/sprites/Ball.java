package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Box2D dynamic circle for the ball. Constructor and size arguments are in pixels and are divided
 * by 32 to get world units.
 */
public class Ball
{
    
    private float x, y;
    private final TurkishGame game;
    private float radius;
    private final Body body;
    private final float restitution = 1f;
    private final float density =  5;
    private final float friction = 0.2f;
    private final TextureRegion texture;
    private final TextureRegion shadowBall;
    private final float linearDamping = 1;
    private final float angularDamping = 1;
    float alpha; 
    
    public Ball(World world, String teamName, float x, float y, String id)
    {
        // The game instance is fetched from the running application only to reach its texture
        // atlas.
        game = (TurkishGame) Gdx.app.getApplicationListener();
        texture = game.textureAtlas.findRegion(teamName + "Icon");
        shadowBall = game.textureAtlas.findRegion("shadowPlayer" + id);
        radius = Constants.BALL_RADIUS;
        body = createBody(world, x, y);
        
        //Initialize ball speed.
        if (MathUtils.random(0, 1) == 0)
            body.setLinearVelocity(0, -2);
        else
            body.setLinearVelocity(0, 2);
    }

    /**
     * Create the ball body.
     * @param world
     * @param x
     * @param y
     * @return
     */
    private Body createBody(World world, float x, float y)
    {
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        // 32 pixels make one world unit, so x = 220 px places the body at 6.875.
        bodyDef.position.set(x / Constants.PPM , y / Constants.PPM);
        Body body = world.createBody(bodyDef);
        Shape shape = new CircleShape();
        // With the default radius of 15 px the circle is 0.46875 world units.
        shape.setRadius(radius / Constants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = restitution; 
        fixtureDef.density = density;
        fixtureDef.friction = friction; 
        fixtureDef.filter.categoryBits = Constants.BALL_BIT;
        // The mask leaves out MEDIATOR_BIT, the category Ground gives its middle line, so the ball
        // crosses that line freely.
        fixtureDef.filter.maskBits = Constants.GROUND_BIT | Constants.PLAYER_BIT | Constants.POTO_BIT | Constants.NET_BIT;
        Fixture fix = body.createFixture(fixtureDef);
        // The fixture carries this Ball, so code holding only the fixture can get back to it.
        fix.setUserData(this);
        // Bullet mode turns on continuous collision against other dynamic bodies, which keeps fast
        // shots from passing through them.
        body.setBullet(true);
        body.setLinearDamping(linearDamping);
        body.setAngularDamping(angularDamping);
        // Box2D copies the shape into the fixture, so the shape can be freed once the fixture
        // exists.
        shape.dispose();
        return body;
    }

    /**
     * get the ball linear velocity.
     * @return
     */
    public Vector2 getLinearVelocity()
    {
        return body.getLinearVelocity();
    }

    /**
     * Get ball position.
     * @return
     */
    public Vector2 getPosition()
    {
        return body.getPosition();
    }
    
    /**
     * Draw the ball and its shadow.
     * @param spriteBatch
     */
    public void render(SpriteBatch spriteBatch)
    {
        // The speed limits run on every draw call, so they depend on render being called each
        // frame.
        update();
        x = body.getPosition().x * Constants.PPM;
        y = body.getPosition().y * Constants.PPM;
        if (shadowBall != null)
            spriteBatch.draw(shadowBall, x - radius, y - radius - 2, 2 * radius + 5, 2 * radius + 5);
        if (texture != null)
        {
            texture.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            // The angle is converted from radians to degrees. The source area is always 84x84 px
            // and is scaled to 2 * radius.
            spriteBatch.draw(texture.getTexture(), x - radius, y - radius, radius, radius, 2 * radius, 2 *
                    radius, 1, 1, body.getAngle() * MathUtils.radiansToDegrees, texture.getRegionX(),
                    texture.getRegionY(), 84, 84, false, false);
        }
    }

    /**
     * Set the ball angular velocity.
     * @param angularVelocity
     */
    public void setAngularVelocity(float angularVelocity)
    {
        body.setAngularVelocity(angularVelocity);
    }

    /**
     * Set the ball gravity scale.
     * @param gravityScale
     */
    public void setGravityScale(float gravityScale)
    {
        body.setGravityScale(gravityScale);
    }

    /**
     * Set the ball linear velocity.
     * @param x
     * @param y
     */
    public void setLinearVelocity(float x, float y)
    {
        body.setLinearVelocity(x , y);
    }

    /**
     * Set the ball restitution.
     * @param restitution
     */
    public void setRestitution(float restitution)
    {
        body.getFixtureList().peek().setRestitution(restitution);
    }

    /**
     * Set ball size.
     * @param size
     */
    public void setSize(float size)
    {
        // Box2D cannot resize a fixture, so it is destroyed and rebuilt with the same filter and
        // user data. radius is set first so render draws the new size. Size 20 gives 0.625 world
        // units.
        radius = size;
        body.destroyFixture(body.getFixtureList().get(0));
        Shape shape = new CircleShape();
        shape.setRadius(size / Constants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        fixtureDef.filter.categoryBits = Constants.BALL_BIT;
        fixtureDef.filter.maskBits = Constants.GROUND_BIT | Constants.PLAYER_BIT | Constants.POTO_BIT | Constants.NET_BIT;
        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();
    }

    /**
     * Set the ball position.
     * @param x
     * @param y
     * @param angle
     */
    public void setTransform(float x, float y, float angle)
    {
        // Unlike the constructor, x and y here are world units, not pixels.
        body.setTransform(x, y, angle);
    }

    /**
     * Limit the ball speed and push it away from the side walls when it stops there.
     */
    public void update()
    {
        //Non framerate depended
        if (1 / Gdx.graphics.getDeltaTime() > 60)
            alpha = 1;
        else
            alpha = 60 * Gdx.graphics.getDeltaTime();
        // At 60 fps or faster alpha is 1; at 30 fps it is 2, which raises the y cap to 100. Speeds
        // above the caps are limited in both directions.
        if (body.getLinearVelocity().y > 50 * alpha)
            body.setLinearVelocity(body.getLinearVelocity().x, 50 * alpha);
        if (body.getLinearVelocity().y < -50 * alpha)
            body.setLinearVelocity(body.getLinearVelocity().x, -50 * alpha);
        if (body.getLinearVelocity().x > 25 * alpha)
            body.setLinearVelocity(25 * alpha,  body.getLinearVelocity().y);
        if (body.getLinearVelocity().x < -25 * alpha)
            body.setLinearVelocity(-25 * alpha,  body.getLinearVelocity().y);
        // 3 * 32 / 1024 = 0.09375. A ball with zero horizontal speed touching either side edge
        // (right edge at 13.65625) is pushed off at 2 units/s.
        if (body.getPosition().x - radius / Constants.PPM <= 3 * 32 / 1024f && body.getLinearVelocity().x == 0)
            body.setLinearVelocity(2,  body.getLinearVelocity().y);
        if (body.getPosition().x + radius / Constants.PPM >= 13.65625f && body.getLinearVelocity().x == 0)
            body.setLinearVelocity(-2,  body.getLinearVelocity().y);
    }

}
