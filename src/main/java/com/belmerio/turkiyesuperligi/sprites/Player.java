/*
 * Base class for a player disc: a dynamic, non-rotating Box2D circle with damping, drawn from the
 * centre of the body with a shadow underneath. The constructor builds the body at the pixel
 * position it is given. Subclasses must set game before calling loadData, which reads the team for
 * this side from preferences and picks the sprites. Setters forward to the body, some in metres
 * and one in pixels.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

public abstract class Player extends InputAdapter {
    protected TurkishGame game;
    protected Body body;
    protected float radius, posX, posY;
    public MouseJoint joint;
    /**
     * Used both in createBody and in setSize, so a rebuilt fixture takes these values rather than
     * one set through setRestitution.
     */
    protected float restitution = 1.0f, density = 5.0f, friction = 0.2f;
    private final float linearDamping = 1.0f;
    protected TextureRegion imagePlayer;
    protected TextureRegion shadowPlayer;
    protected World world;
    public Team team;
    public String playMode;
    public boolean isAtHome, isHomeAway;

    /**
     * Field initialisers run before this body, so createBody already sees the restitution, density
     * and friction defaults. The game field is left null here.
     */
    protected Player(World world, float x, float y) {
        this.world = world;
        this.radius = Constants.PLAYER_RADIUS;
        this.body = createBody(world, x, y);
    }

    private Body createBody(World world, float x, float y) {
        Body pBody;
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x / Constants.PPM, y / Constants.PPM);
        pBody = world.createBody(def);

        Shape shape = new CircleShape();
        shape.setRadius(radius / Constants.PPM);

        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.restitution = restitution;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        // PLAYER_BIT is not in the mask below, so two players never collide with each other.
        fixtureDef.filter.categoryBits = Constants.PLAYER_BIT;
        // The player collides only with ground, ball, mediator, posts and the outer net cells.
        // Inner net cells use NOTHING_BIT, which is not in this mask.
        fixtureDef.filter.maskBits = Constants.GROUND_BIT | Constants.BALL_BIT | Constants.MEDIATOR_BIT | Constants.POTO_BIT | Constants.NET_BIT;

        // The fixture's user data is the player itself, so contact code can get from a fixture
        // back to its player.
        pBody.createFixture(fixtureDef).setUserData(this);
        pBody.setFixedRotation(true);
        pBody.setLinearDamping(linearDamping);
        shape.dispose();
        return pBody;
    }

    public Vector2 getLinearVelocity() {
        return body.getLinearVelocity();
    }

    public Vector2 getPosition() {
        return body.getPosition();
    }

    /**
     * In Tour mode the preference keys carry the league number, and the second player takes its
     * home flag from its team. In other modes the first player's team is marked as at home. A team
     * that cannot be found leaves both images null, so render draws nothing.
     */
    protected void loadData(String nameAtlas) {
        playMode = game.preferences.getString("playMode");

        if(playMode.equals("Tour")) {
            int liga = game.preferences.getInteger("liga");
            if(this instanceof Player1) {
                team = game.preferences.getTeam("teamSelected" + liga);
            } else {
                team = game.preferences.getTeam("team_2" + liga);
                if(team != null) {
                    isAtHome = team.isAtHome;
                }
            }
        } else {
            if (this instanceof Player1) {
                team = game.preferences.getTeam("teamSelected");
                if(team != null) {
                    team.isAtHome = true;
                }
            } else
                team = game.preferences.getTeam("team_2");
        }

        if(team != null){
            // The score is reset each time data is loaded.
            team.score = 0;
            imagePlayer = game.textureAtlas.findRegion(team.name);
            shadowPlayer = game.textureAtlas.findRegion("shadowPlayer" + nameAtlas);
        }
    }

    /**
     * Converts the body position from metres to pixels and draws the sprites centred on it. For
     * example, with a radius of 30 at (100, 200), the shadow is drawn at (70, 166) and is 68 wide,
     * and the player at (70, 170) is 60 wide. The shadow is drawn first so it sits underneath.
     */
    public void render(SpriteBatch batch) {
        posX = this.body.getPosition().x * Constants.PPM;
        posY = this.body.getPosition().y * Constants.PPM;

        if(shadowPlayer != null) {
            batch.draw(shadowPlayer,
                    (posX - radius), (posY - radius - 8 + 4),
                    radius * 2 + 8, radius * 2 + 8);
        }

        if(imagePlayer != null) {
            batch.draw(imagePlayer,
                    (posX - radius), (posY - radius),
                    radius * 2, radius * 2);
        }
    }

    public void setGravityScale(float gravityScale) {
        this.body.setGravityScale(gravityScale);
    }

    public void setLinearDamping(float linearDamping) {
        this.body.setLinearDamping(linearDamping);
    }

    public void setLinearVelocity(Vector2 vector2) {
        body.setLinearVelocity(vector2);
    }


    /**
     * Changes only fixture 0 and not the restitution field, so a later setSize goes back to the
     * field's value.
     */
    public void setRestitution(float restitution) {
        body.getFixtureList().get(0).setRestitution(restitution);
    }

    /**
     * The radius is in pixels. Fixture 0 is replaced by a circle with the same density, filter and
     * user data, so mass changes with area.
     */
    public void setSize(float radius) {
        this.radius = radius;
        body.destroyFixture(body.getFixtureList().get(0));
        Shape shape = new CircleShape();
        shape.setRadius(radius / Constants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.shape = shape;
        fixtureDef.density = density;
        fixtureDef.friction = friction;
        fixtureDef.restitution = restitution;
        fixtureDef.filter.categoryBits = Constants.PLAYER_BIT;
        fixtureDef.filter.maskBits = Constants.GROUND_BIT | Constants.BALL_BIT | Constants.MEDIATOR_BIT | Constants.POTO_BIT | Constants.NET_BIT;
        body.createFixture(fixtureDef).setUserData(this);
        shape.dispose();
    }

    /**
     * Takes x and y in world metres, unlike the pixel position the constructor takes.
     */
    public void setTransform(float x, float y, float angle) {
        this.body.setTransform(x, y, angle);
    }

    /**
     * Takes a velocity in pixels per second and divides it by PPM, whereas the Vector2 overload
     * passes metres per second unchanged.
     */
    public void setLinearVelocity(float x, float y) {
        body.setLinearVelocity(x / Constants.PPM, y / Constants.PPM);
    }
}
