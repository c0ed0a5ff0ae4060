/*
 * Builds the field's static Box2D boundary in world units: two bracket-shaped side chains with
 * circles at their outer corners, full-width lines at y 0 and y 24.4375, and a middle line at y
 * 12.21875. Every fixture uses GROUND_BIT except the middle line, which uses MEDIATOR_BIT and
 * whose body is kept in wall.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public class Ground
{

	public Body wall;
	private final float friction = 0.3f;
	private final float density = 0;
	private final float restitution = 0;
	public String timeName;
	
	
	public Ground(World world, String timeName)
	{
		this.timeName = timeName;
		Vector2[] vertices = new Vector2[4];
		// The left chain runs from x 3.90625 to 0 at y 22.6875, down x 0 to y 1.75 (56 * 32 /
		// 1024) and back out to x 3.90625; the right chain mirrors it from x 9.53125 to 13.75.
		vertices[0] = new Vector2(3.90625f, 22.6875f);
		vertices[1] = new Vector2(0, 22.6875f);
		vertices[2] = new Vector2(0, 56 * 32 / 1024f);
		vertices[3] = new Vector2(3.90625f, 56 * 32 / 1024f);
		this.createChainShape(world, vertices, Constants.GROUND_BIT, 0);
		// createCircle divides by PPM, so these world coordinates are multiplied by it first; each
		// corner circle has a 15-pixel radius.
		this.createCircle(world, vertices[1].x  * Constants.PPM, vertices[1].y * Constants.PPM, 15);
		this.createCircle(world, vertices[2].x  * Constants.PPM, vertices[2].y * Constants.PPM, 15);
		//Right side
		vertices[0] = new Vector2(9.53125f, 56 * 32 / 1024f);
		vertices[1] = new Vector2(13.75f, 56 * 32 / 1024f);
		vertices[2] = new Vector2(13.75f, 22.6875f);
		vertices[3] = new Vector2(9.53125f, 22.6875f);
		this.createChainShape(world, vertices, Constants.GROUND_BIT, 0);
		this.createCircle(world, vertices[1].x  * Constants.PPM, vertices[1].y * Constants.PPM, 15);
		this.createCircle(world, vertices[2].x  * Constants.PPM, vertices[2].y * Constants.PPM, 15);
		//Middle line
		Vector2[] middleLine = new Vector2[2];
		middleLine[0] = new Vector2(0, 12.21875f);
		middleLine[1] = new Vector2(13.75f, 12.21875f);
		// wall keeps the middle-line body, which Computer uses as the anchor body of its mouse
		// joint.
		wall = this.createChainShape(world, middleLine, Constants.MEDIATOR_BIT, 0);
		//Bottom line
		vertices = new Vector2[2];
		vertices[0] = new Vector2(0, 0);
		vertices[1] = new Vector2(13.75f, 0);
		this.createChainShape(world, vertices, Constants.GROUND_BIT, 0);
		//Top line
		vertices[0] = new Vector2(0,  24.4375f);
		// The bottom chain already holds its points, so the same array is refilled for the top
		// line.
		vertices[1] = new Vector2(13.75f,  24.4375f);
		this.createChainShape(world, vertices, Constants.GROUND_BIT, 0);
	}
	
	/**
	 * The body sits at the origin, so chain vertices are world positions; the restitution
	 * parameter shadows the field, and every call here passes 0.
	 */
	private Body createChainShape(World world, Vector2[] vertices, short category, float restitution)
	{
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bodyDef);
		ChainShape shape = new ChainShape();
		shape.createChain(vertices);
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.friction = friction;
		fixtureDef.density = density;
		fixtureDef.restitution = restitution;
		fixtureDef.filter.categoryBits = category;
		fixtureDef.shape = shape;
		body.createFixture(fixtureDef);
		// The fixture keeps its own copy of the shape, so the shape can be disposed right after
		// createFixture.
		shape.dispose();
		return body;
	}
	
	/**
	 * Takes pixel coordinates and radius and converts them to world units.
	 */
	public Body createCircle(World world, float x, float y, float radius)
	{
		//Body
		BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.StaticBody;
        bodyDef.position.set(x / Constants.PPM , y / Constants.PPM);
        bodyDef.fixedRotation = true;
        Body body = world.createBody(bodyDef);
        //Shape
        Shape shape = new CircleShape();
        shape.setRadius(radius / Constants.PPM);
        //Fixture
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.filter.categoryBits = Constants.GROUND_BIT;
        fixtureDef.shape = shape;
        body.createFixture(fixtureDef);
        shape.dispose();
        return body;
	}
	
}
