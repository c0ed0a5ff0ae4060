/*
 * Plays impact sounds when the ball starts touching a player or a net post. Box2D calls
 * beginContact with two fixtures, and their user data decides the case; contacts without a Ball go
 * no further. A Player hit plays the knee sound and a Poto hit plays the crossbar sound, but only
 * while sound.enabled is on, which defaults to true. A Computer's hit() is called whether or not
 * sound is on. The other three callbacks do nothing.
 */
package com.belmerio.turkiyesuperligi.listeners;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Ball;
import com.belmerio.turkiyesuperligi.sprites.Computer;
import com.belmerio.turkiyesuperligi.sprites.Player;
import com.belmerio.turkiyesuperligi.sprites.Poto;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

/**
 * Sounds for the ball hitting a player or a net post, found from the fixtures' user data. A hit
 * by the Computer also starts its retreat.
 */
public class MyContactListener implements ContactListener {

    @Override
    public void beginContact(Contact contact) {
        Object a = contact.getFixtureA().getUserData();
        Object b = contact.getFixtureB().getUserData();
        // Put the ball, if any, in a.
        if (b instanceof Ball) {
            // The swap lets the checks below look only at a for the ball and b for what it
            // touched, whichever fixture Box2D listed first.
            b = a;
            a = contact.getFixtureB().getUserData();
        }
        if (!(a instanceof Ball))
            return;

        // The game is reached through Gdx.app, so the listener needs no reference passed in.
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();
        boolean soundEnabled = game.preferences.getBoolean("sound.enabled", true);
        if (b instanceof Player) {
            if (soundEnabled)
                game.assetManager.get("audio/knee.wav", Sound.class).play();
            // This check sits inside the Player branch, so hit() runs only for an object that is
            // both a Player and a Computer.
            if (b instanceof Computer)
                ((Computer) b).hit();
        } else if (b instanceof Poto) {
            if (soundEnabled)
                game.assetManager.get("audio/crossbar.mp3", Sound.class).play();
        }
    }

    @Override
    public void endContact(Contact contact) {
    }

    @Override
    public void preSolve(Contact contact, Manifold oldManifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
