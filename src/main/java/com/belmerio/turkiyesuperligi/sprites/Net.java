/*
 * Builds a hanging goal net out of a grid of small Box2D circle bodies joined by rope joints, then
 * draws a texture over those bodies each frame as one triangle-strip mesh. The constructor fetches
 * the net texture and the crossbar sprite, sizes the arrays and calls createBodies, which fills
 * the grid, gives the four corner slots a neighbour's body, mirrors the rows when flip is set and
 * ties the net to two large static anchors. Each act call reads the bodies' current positions into
 * the vertex array and creates the mesh on its first use. renderBarre draws the crossbar
 * separately in pixel coordinates.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.JointBuilder;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class Net {
    /**
     * Floats per vertex in the interleaved array: x and y position, then u and v texture
     * coordinates.
     */
    private static final int COMPONENT_COUNT = 4;

    /**
     * Scratch value rewritten for every grid cell; after the loop it keeps the last cell's value,
     * NET_BIT, and the anchor circles are built with that value.
     */
    private short categoryBits;

    /**
     * Grid spacing and body positions are in pixels; createCircle divides them by PPM. Every
     * circle gets zero friction, restitution and density, and maxLength is a per-cell factor on
     * the rope length.
     */
    private float spaceBetweenBodies = 8f, friction = 0, restitution = 0, density = 0, maxLength = 1.0f;
    /**
     * Reused every frame by updateVertices, so a net must be updated from one thread at a time.
     */
    private final Vector2 center = new Vector2();
    private float posXNet, posYNet;
    private boolean flip, isStaticBody;

    private final Texture netTexture;
    private Mesh mesh;
    private Sprite spriteBarre;
    /**
     * Indexed [row][column]. Row 0 is static, and each of the four corner slots ends up holding a
     * neighbouring cell's body rather than a body of its own.
     */
    private Body bodies[][];
    private Array<Joint> joints;
    /**
     * Holds only the four ropes to the anchor circles; the grid's own ropes are kept in joints.
     */
    public ArrayList<Joint> jointsToRender = new ArrayList<Joint>();


    /**
     * NET_LINES * NET_COLUMNS vertices in row-major order, each with COMPONENT_COUNT floats,
     * rewritten in place every frame.
     */
    private float[] vertices;

    public Net(World world, float posX, float posY, boolean flip, String netType) {
        this.posXNet = posX;
        this.posYNet = posY;
        this.flip = flip;
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();
        // An empty type selects net1. A null type would throw here.
        if(netType.equals("")) {
            netType = "net1";
        }
        // The asset manager's get requires this texture to be loaded already, so the net can only
        // be built after asset loading.
        netTexture = game.assetManager.get("images/" + netType + ".png",Texture.class);
        netTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        spriteBarre = new Sprite(game.textureAtlas.findRegion("barre"));
        // Flips the crossbar vertically when the net is mirrored, so it matches the side that
        // renderBarre draws it on.
        spriteBarre.flip(false, flip);

        bodies = new Body[Constants.NET_LINES][Constants.NET_COLUMNS];
        joints = new Array<Joint>();
        vertices = new float[Constants.NET_LINES * Constants.NET_COLUMNS * COMPONENT_COUNT];
        createBodies(world);
    }

    private void createBodies(World world) {
        for (int i = 0; i < bodies.length; i++) {
            for (int j = 0; j < bodies[i].length; j++) {
                // The four grid corners; they are the only cells that get no body in the loop.
                boolean isMostLeftCircle = (i == 0 && j == 0);
                boolean isMostRightCircle = (i == 0 && j == bodies[i].length - 1);
                boolean isMostDownLeftCircle = (i == bodies.length - 1 && j == 0);
                boolean isMostDownRightCircle = (i == bodies.length - 1 && j == bodies[i].length - 1);

                // Only the first row is static, so the net hangs from it and every other row
                // moves.
                isStaticBody = i == 0;

                // Outer cells (last row, first and last column) collide as net, the two top cells
                // next to the corners act as posts, and all inner cells use NOTHING_BIT.
                if( i == bodies.length - 1 || j == 0 || j == bodies[i].length - 1) {
                    categoryBits = Constants.NET_BIT;
                } else {
                    if( (i == 0 && j == 1) || (i == 0 && j == bodies[i].length - 2)){
                        categoryBits = Constants.POTO_BIT;
                    } else {
                        categoryBits = Constants.NOTHING_BIT;
                    }
                }

                if(isMostLeftCircle || isMostDownLeftCircle || isMostRightCircle || isMostDownRightCircle) {
                    // corners get no body of their own; they are filled in after the loop
                } else {
                    bodies[i][j] = createCircle(world, posXNet + j * spaceBetweenBodies,
                            posYNet + i * spaceBetweenBodies, 0.5f, isStaticBody, true, categoryBits,
                            density, restitution, friction);

                    // Edge rows and the two outer columns on each side get ropes at 0.4 of the
                    // spacing (0.4 * 8 = 3.2), pulling them taut, while inner cells may stretch to
                    // the full 8.
                    if( i == bodies.length - 1 ||
                            ( j == bodies[i].length - 2 || j == bodies[i].length - 1 ) || ( j == 1 || j == 0 ) ) {
                        maxLength = 0.4f;
                    } else {
                        maxLength = 1.0f;
                    }

                    // Ropes join each body to the body above it and to the body on its left. The
                    // null check drops ropes to corner slots, which are still empty here; for
                    // example, cell [1][0] gets no upward rope.
                    if (i > 0 && bodies[i-1][j] != null) {
                        joints.add(JointBuilder.createRopeJoint(world, bodies[i][j], bodies[i-1][j],
                                new Vector2(0, 0), new Vector2(0, 0), maxLength * spaceBetweenBodies ) );
                    }
                    if (j > 0 && bodies[i][j-1] != null) {
                        joints.add(JointBuilder.createRopeJoint(world, bodies[i][j], bodies[i][j-1],
                                new Vector2(0, 0), new Vector2(0, 0), maxLength * spaceBetweenBodies) );
                    }

                }

            }
        }

        // Corners copy a neighbour: top-left takes [0][1], top-right takes the cell below it, and
        // the bottom corners take the cell next to them in the last row. This keeps every slot
        // non-null for the vertex and flip loops.
        bodies[0][0] = bodies[0][1];
        bodies[0][bodies[0].length - 1] = bodies[1][bodies[0].length - 1];

        bodies[bodies.length-1][0] = bodies[bodies.length-1][1];
        bodies[bodies.length - 1][bodies[0].length - 1] = bodies[bodies.length - 1][bodies[0].length - 2];

        // Row i takes the position row NET_LINES-1-i had, so the static row moves to the bottom. A
        // body that fills two slots is moved once for each slot, and the later slot in loop order
        // sets where it stays.
        if(flip) {
            // Mirror from the positions as they were, since the loop moves the rows it later reads.
            Vector2[][] positions = new Vector2[bodies.length][bodies[0].length];
            for (int i = 0; i < bodies.length; i++) {
                for (int j = 0; j < bodies[i].length; j++) {
                    positions[i][j] = bodies[i][j].getPosition().cpy();
                }
            }
            for (int i = 0; i < bodies.length; i++) {
                for (int j = 0; j < bodies[i].length; j++) {
                    bodies[i][j].setTransform(positions[(bodies.length - 1) - i][j], 0);

                }
            }

            // With flip set, the anchors sit two spacings left of and below the net origin. They
            // have radius 5 and are static, and they carry NET_BIT from the last grid cell.
            Body leftAnchor = createCircle(world, posXNet + (-spaceBetweenBodies * 2),
                    posYNet + (-spaceBetweenBodies * 2), 5f, true, true, categoryBits,
                    density, restitution, friction);
            // After the flip, row NET_LINES-2 holds what was row 1. Two of its cells near each
            // side are tied to the anchor on that side.
            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][1], leftAnchor,
                    new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][2], leftAnchor,
                    new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

            Body rightAnchor = createCircle(world, posXNet + (bodies[0].length + 2) * spaceBetweenBodies,
                    posYNet + (-spaceBetweenBodies * 2), 5f, true, true, categoryBits,
                    density, restitution, friction);
            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][bodies[0].length - 2],
                    rightAnchor, new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][bodies[0].length - 3],
                    rightAnchor, new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

        } else {
            // Without flip, the anchors sit two spacings outside the net's top corners, above the
            // last row, and the ropes tie in columns 2 and 3 on the left and the third and second
            // from last on the right.
            Body leftAnchor = createCircle(world, posXNet + (-spaceBetweenBodies * 2),
                    posYNet + (bodies.length + 2) * spaceBetweenBodies, 5f, true, true, categoryBits,
                    density, restitution, friction);
            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][2], leftAnchor,
                    new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][3], leftAnchor,
                    new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));


            Body rightAnchor = createCircle(world, posXNet + (bodies[0].length + 2) * spaceBetweenBodies,
                    posYNet + (bodies.length + 2) * spaceBetweenBodies, 5f, true, true, categoryBits,
                    density, restitution, friction);
            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][bodies[0].length - 2],
                    rightAnchor, new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));

            jointsToRender.add(JointBuilder.createRopeJoint(world, bodies[bodies.length - 2][bodies[0].length - 3],
                    rightAnchor, new Vector2(0, 0), new Vector2(0, 0), this.spaceBetweenBodies));
        }
    }

    /**
     * The mesh is static-flagged (false) and uses position and texCoord attributes whose names the
     * shader must match. The index buffer is set once, because the grid topology never changes.
     */
    private Mesh createMesh() {
        short[] indices = createIndices();
        Mesh mesh = new Mesh(false, vertices.length, indices.length,
                new VertexAttribute(Usage.Position, 2, "a_position"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord"));
        mesh.setIndices(indices);
        return mesh;
    }

    /**
     * Refreshes the vertices from the physics bodies and uploads them, then draws with this net's
     * texture bound. The caller must begin the shader beforehand, as it is only passed to
     * Mesh.render. Blending is switched on and left on after the call.
     */
    public void act(ShaderProgram shader) {
        vertices = updateVertices(vertices);

        if (mesh == null)
            mesh = createMesh();

        mesh.setVertices(vertices);

        netTexture.bind();
        Gdx.gl20.glEnable(GL20.GL_BLEND);
        Gdx.gl20.glEnable(GL20.GL_TEXTURE_2D);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        render(mesh, shader);
        Gdx.gl20.glDisable(GL20.GL_TEXTURE_2D);
    }

    /**
     * Releases only the mesh. The texture came from the game's asset manager and is not disposed
     * of here.
     */
    public void dispose() {
        if (mesh != null)
            mesh.dispose();
    }

    /**
     * Makes a single-fixture box body whose centre is at x, y and whose size is width by height,
     * all in pixels, converted to metres with PPM. setAsBox takes half extents, hence the division
     * by 2.
     */
    public Body createBox(World world, float x, float y, float width, float height, boolean isStatic, boolean fixedRotation,
                              short categoryBits, float restitution, float density, float friction) {

        Body pBody;
        BodyDef def = new BodyDef();

        if (isStatic)
            def.type = BodyDef.BodyType.StaticBody;
        else
            def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x / Constants.PPM, y / Constants.PPM);
        def.fixedRotation = fixedRotation;
        pBody = world.createBody(def);
        PolygonShape shape = new PolygonShape();
        shape.setAsBox((width / 2) / Constants.PPM, (height / 2) / Constants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = categoryBits;
        pBody.createFixture(fixtureDef);
        shape.dispose();
        return pBody;
    }

    /**
     * Same as createBox, but with a circle fixture whose radius is given in pixels.
     */
    protected Body createCircle(World world, float x, float y, float radius, boolean isStatic, boolean fixedRotation,
                                short categoryBits, float restitution, float density, float friction) {
        Body pBody;
        BodyDef def = new BodyDef();

        if (isStatic)
            def.type = BodyDef.BodyType.StaticBody;
        else
            def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x / Constants.PPM, y / Constants.PPM);
        def.fixedRotation = fixedRotation;
        pBody = world.createBody(def);
        Shape shape = new CircleShape();
        shape.setRadius(radius / Constants.PPM);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.friction = friction;
        fixtureDef.shape = shape;
        fixtureDef.filter.categoryBits = categoryBits;
        // Post fixtures are tagged with a new Poto as user data, so contact handling can tell them
        // apart from the other net circles.
        if(categoryBits == Constants.POTO_BIT) {
            pBody.createFixture(fixtureDef).setUserData(new Poto());
        } else {
            pBody.createFixture(fixtureDef);
        }
        shape.dispose();
        return pBody;
    }

    /**
     * Builds a single triangle strip over the grid, one pair of indices per column for each band
     * of two rows. For a 3x3 grid the order is 0 3 1 4 2 5 5 3 3 6 4 7 5 8. The repeated 5 and 3
     * form zero-area triangles that jump from the end of one band to the start of the next.
     */
    protected short[] createIndices () {
        int width = Constants.NET_COLUMNS;
        int height = Constants.NET_LINES;
        int yc = height - 1;
        List<Integer> indices = new ArrayList<Integer>();
        for (int y = 0; y < yc; y++) {
            if (y > 0) {
                indices.add(y * width);
            }
            for (int x = 0; x < width; x++) {
                indices.add(y * width + x);
                indices.add((y + 1) * width + x);
            }
            if (y < yc - 1) {
                indices.add((y + 1) * width + (width - 1));
            }
        }
        short[] arr = new short[indices.size()];
        for (int i = 0, n = indices.size(); i < n; i++)
            arr[i] = indices.get(i).shortValue();

        return arr;
    }

    /**
     * Returns the net origin converted from pixels to world metres.
     */
    public float getPosX() {
        return posXNet / Constants.PPM;
    }

    public float getPosY() {
        return posYNet / Constants.PPM;
    }

    /**
     * Draws the index buffer as a triangle strip, matching the order built by createIndices.
     */
    protected void render(Mesh mesh, ShaderProgram shader) {
        mesh.render(shader, GL20.GL_TRIANGLE_STRIP);
    }

    /**
     * The crossbar is 180 pixels wide at the sprite's own height. A flipped net puts it near the
     * top, at NET_HEIGHT - 16 above the origin, and an unflipped one puts it 5 pixels below the
     * origin.
     */
    public void renderBarre(SpriteBatch batch) {
        if (flip) {
            batch.draw(spriteBarre, posXNet + 5, posYNet + Constants.NET_HEIGHT - 16,
                    180, spriteBarre.getHeight());
        } else {
            batch.draw(spriteBarre, posXNet + 5, posYNet - 5,
                    180, spriteBarre.getHeight());
        }
    }

    /**
     * Averages all body positions, then writes each grid vertex with its texture coordinate. A
     * body that fills a corner slot as well is counted twice in the average.
     */
    protected float[] updateVertices (float[] vertices) {
        center.setZero();
        int idx = 0;
        for (int i = 0, n = Constants.NET_LINES; i < n; i++) {
            for (int ii = 0, nn = Constants.NET_COLUMNS; ii < nn; ii++) {
                Vector2 pos = bodies[i][ii].getPosition();
                center.add(pos.x, pos.y);
            }
        }
        center.set(center.x / (Constants.NET_LINES * Constants.NET_COLUMNS), center.y / (Constants.NET_LINES * Constants.NET_COLUMNS));

        for (int i = 0, n = Constants.NET_LINES; i < n; i++) {
            for (int ii = 0, nn = Constants.NET_COLUMNS; ii < nn; ii++) {
                // getLocalPoint gives the centre relative to the body. For a body at angle 0,
                // subtracting it from the centre gives back the body's world position in metres.
                Vector2 pos = bodies[i][ii].getLocalPoint(center);
                vertices[idx++] = (center.x - pos.x);
                vertices[idx++] = (center.y - pos.y);
                // texture coordinates spread over the 25 x 7 grid
                vertices[idx++] = (ii / (float) (Constants.NET_COLUMNS - 1));
                // v runs from 1 on row 0 down to 0 on the last row, so texture rows are reversed
                // relative to the grid rows.
                vertices[idx++] = (1 - i / (float) (Constants.NET_LINES - 1));
            }
        }
        return vertices;
    }
}
