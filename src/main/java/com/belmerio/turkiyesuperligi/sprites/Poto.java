/*
 * Declares an empty class with no fields or methods.
 */
package com.belmerio.turkiyesuperligi.sprites;

public class Poto {
}
