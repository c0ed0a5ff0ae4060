/*
 * Holds a name together with its display text, both public and mutable.
 */
package com.belmerio.turkiyesuperligi.sprites;

public class Item {
	
	public String name;
	public String text;
	
	public Item(String name, String text) {
		this.name = name;
		this.text = text;
	}

}
