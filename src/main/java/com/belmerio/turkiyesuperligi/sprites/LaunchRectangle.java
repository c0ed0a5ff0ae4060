/*
 * A libGDX Rectangle that can outline itself in red and find where a line segment crosses its
 * border. lineIntersects checks the four edges in turn and returns the first crossing point it
 * finds.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class LaunchRectangle extends Rectangle {
	

	public LaunchRectangle(float x, float y, float width, float height) {
		super(x, y, width, height);
	}
	
	/**
	 * Opens and closes its own Line batch, so call it while this renderer is not already drawing.
	 */
	public void draw(ShapeRenderer sh) {
		sh.begin(ShapeRenderer.ShapeType.Line);
		sh.setColor(Color.RED);
		sh.rect(x, y, width, height);
		sh.end();
	}
	
	/**
	 * Edges are tried in the order top, bottom, left, right, and the first hit wins, which need
	 * not be the point nearest to from. Returns null when the segment touches no edge, including
	 * when it lies wholly inside.
	 */
	public Vector2 lineIntersects(Vector2 from, Vector2 to) {
		Vector2 intersection = new Vector2();
		
		if(Intersector.intersectSegments(from, to, new Vector2(x, y + height), new Vector2(x+width, y + height), intersection))
			return intersection;
		
		if(Intersector.intersectSegments(from, to, new Vector2(x, y), new Vector2(x+width, y), intersection))
			return intersection;
		
		if(Intersector.intersectSegments(from, to, new Vector2(x, y + height), new Vector2(x, y), intersection))
			return intersection;
		
		if(Intersector.intersectSegments(from, to, new Vector2(x+width, y + height), new Vector2(x+width, y), intersection))
			return intersection;
		
		return null;
	}
}
