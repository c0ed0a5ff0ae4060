/*
 * Draws the match heads-up display: during normal play, the two team names, their scores and the
 * clock; during a shootout, a column of five kick markers per team plus a sixth extra marker. The
 * caller feeds it by calling setTime, addP1shoot and addP2shoot and by setting setUpPenalties and
 * isEqualization. It then calls render once per frame with a batch that has already been begun.
 * player2's side is drawn in the upper part of the screen and player1's in the lower part. When
 * logos are unlocked, a faded home-team flag is also drawn in all four corners in both modes.
 */
package com.belmerio.turkiyesuperligi.sprites;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.utils.Constants;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.ArrayList;

public class Hud {
    private String time = "";
    private GlyphLayout layout = new GlyphLayout();
    /**
     * Cast from the running application listener, so building a Hud throws ClassCastException
     * unless that listener is a TurkishGame; it supplies the font, atlas, batch and preferences.
     */
    private TurkishGame game = (TurkishGame)Gdx.app.getApplicationListener();
    /**
     * Scratch draw position, recomputed for each label in render.
     */
    private float fontX,fontY;
    private Player player1, player2;
    /**
     * Set from outside to add a sixth marker next to each team's column.
     */
    public boolean isEqualization;
    /**
     * When true, render shows the shootout markers instead of the names, scores and clock.
     */
    public boolean setUpPenalties;

    private TextureRegion whiteCircle, whiteCross,emptyCircle;
    /**
     * One entry per kick, in the order recorded; 0 is drawn as a cross over its slot, and any
     * other value as a filled circle.
     */
    public ArrayList<Integer> p1Shoots,p2Shoots;
    /**
     * Stays null unless a home flag region was found; otherwise it holds four copies, one per
     * screen corner.
     */
    private Sprite[] logoHome;

    public Hud(Player player1, Player player2) {
        // Linear filtering keeps the HUD font smooth when it is drawn scaled.
        game.fontHud.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.player1 = player1;
        this.player2 = player2;

        whiteCircle = game.textureAtlas.findRegion("whiteCircle");
        whiteCross = game.textureAtlas.findRegion("whiteCross");
        emptyCircle = game.textureAtlas.findRegion("emptyCircle");

        p1Shoots = new ArrayList<>();
        p2Shoots = new ArrayList<>();

        TextureAtlas.AtlasRegion logoRegion = null;
        // The preference defaults to false. If both teams are marked at home, player1's team is
        // used. No logos are made when neither team is at home or when the atlas has no region
        // named after the team with "Flag" appended.
        if (game.preferences.getBoolean("isLogosUnlocked",false)){
            if (player1.team.isAtHome){
                logoRegion = game.textureAtlas.findRegion(player1.team.name + "Flag");
            }else if (player2.team.isAtHome){
                logoRegion = game.textureAtlas.findRegion(player2.team.name + "Flag");
            }
        }
        if (logoRegion != null){
            logoHome = new Sprite[4];
            for (int i = 0; i < logoHome.length; i++) {
                logoHome[i] = new Sprite(logoRegion);
                logoHome[i].setSize(38,45);
            }
            // The bottom copies sit 30 units in from each side and 3 units up. The top two are
            // rotated 180 degrees about their own centre, so they appear upside down.
            logoHome[0].setPosition(30, 3);
            logoHome[1].setPosition(Constants.V_WIDTH - logoHome[0].getWidth() - 30, 3);
            logoHome[2].setPosition(30, Constants.V_HEIGHT - logoHome[2].getHeight() - 3);
            logoHome[2].setOriginCenter();
            logoHome[2].rotate(180);
            logoHome[3].setPosition(Constants.V_WIDTH - logoHome[0].getWidth() - 30, Constants.V_HEIGHT - logoHome[2].getHeight() - 3);
            logoHome[3].setOriginCenter();
            logoHome[3].rotate(180);
        }
    }

    /**
     * Only the first five entries get their own slot in render; a sixth is shown only while
     * isEqualization is set.
     */
    public void addP1shoot(int state){
        p1Shoots.add(state);
    }

    public void addP2shoot(int state){
        p2Shoots.add(state);
    }

    public void render(SpriteBatch spriteBatch){

        if(setUpPenalties){
            game.fontHud.draw(game.batch,player2.team.text, 10,588);
            for (int i = 0; i < 5; i++) {
                // Slots step down 29 units from 535, so i = 0..4 gives 535, 506, 477, 448 and 419.
                float y = 535 - (i*29);
                // Every slot first gets an empty ring, rotated 90 degrees about the region centre;
                // a cross or a circle is stamped over it only if a kick exists at that index.
                spriteBatch.draw(emptyCircle.getTexture(), 70 , y , emptyCircle.getRegionWidth()/2 , emptyCircle.getRegionHeight()/2, emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), 1 ,1, 90, emptyCircle.getRegionX(), emptyCircle.getRegionY(), emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), false, false);
                if(!p2Shoots.isEmpty() && i < p2Shoots.size()){
                    if (p2Shoots.get(i) == 0){
                        spriteBatch.draw(whiteCross.getTexture(), 70 , y , whiteCross.getRegionWidth()/2 , whiteCross.getRegionHeight()/2, whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), 1 ,1, 90, whiteCross.getRegionX(), whiteCross.getRegionY(), whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), false, false);
                    }else {
                        spriteBatch.draw(whiteCircle.getTexture(), 70 , y , whiteCircle.getRegionWidth()/2 , whiteCircle.getRegionHeight()/2, whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), 1 ,1, 90, whiteCircle.getRegionX(), whiteCircle.getRegionY(), whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), false, false);
                    }
                }
            }
            if(isEqualization){
                spriteBatch.draw(emptyCircle.getTexture(), 100 , 535 , emptyCircle.getRegionWidth()/2 , emptyCircle.getRegionHeight()/2, emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), 1 ,1, 90, emptyCircle.getRegionX(), emptyCircle.getRegionY(), emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), false, false);
                // The extra marker is filled only when exactly six kicks are recorded, and it
                // shows the last one.
                if(p2Shoots.size() == 6){
                    if (p2Shoots.get(p2Shoots.size()-1) == 0){
                        spriteBatch.draw(whiteCross.getTexture(), 100 , 535 , whiteCross.getRegionWidth()/2 , whiteCross.getRegionHeight()/2, whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), 1 ,1, 90, whiteCross.getRegionX(), whiteCross.getRegionY(), whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), false, false);
                    }else {
                        spriteBatch.draw(whiteCircle.getTexture(), 100 , 535 , whiteCircle.getRegionWidth()/2 , whiteCircle.getRegionHeight()/2, whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), 1 ,1, 90, whiteCircle.getRegionX(), whiteCircle.getRegionY(), whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), false, false);
                    }
                }

            }


            game.fontHud.draw(game.batch,player1.team.text, 10,204);
            for (int i = 0; i < 5; i++) {
                // player1's column uses the same 29-unit step from 341, giving 341, 312, 283, 254
                // and 225.
                float y = 341 - (i*29);
                spriteBatch.draw(emptyCircle.getTexture(), 70 , y , emptyCircle.getRegionWidth()/2 , emptyCircle.getRegionHeight()/2, emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), 1 ,1, 90, emptyCircle.getRegionX(), emptyCircle.getRegionY(), emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), false, false);
                if(!p1Shoots.isEmpty() && i < p1Shoots.size()){
                    if (p1Shoots.get(i) == 0){
                        spriteBatch.draw(whiteCross.getTexture(), 70 , y , whiteCross.getRegionWidth()/2 , whiteCross.getRegionHeight()/2, whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), 1 ,1, 90, whiteCross.getRegionX(), whiteCross.getRegionY(), whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), false, false);
                    }else {
                        spriteBatch.draw(whiteCircle.getTexture(), 70 , y , whiteCircle.getRegionWidth()/2 , whiteCircle.getRegionHeight()/2, whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), 1 ,1, 90, whiteCircle.getRegionX(), whiteCircle.getRegionY(), whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), false, false);
                    }
                }
            }
            if(isEqualization){
                spriteBatch.draw(emptyCircle.getTexture(), 100 , 341 , emptyCircle.getRegionWidth()/2 , emptyCircle.getRegionHeight()/2, emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), 1 ,1, 90, emptyCircle.getRegionX(), emptyCircle.getRegionY(), emptyCircle.getRegionWidth(), emptyCircle.getRegionHeight(), false, false);
                if(p1Shoots.size() == 6){
                    if (p1Shoots.get(p1Shoots.size()-1) == 0){
                        spriteBatch.draw(whiteCross.getTexture(), 100 , 341 , whiteCross.getRegionWidth()/2 , whiteCross.getRegionHeight()/2, whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), 1 ,1, 90, whiteCross.getRegionX(), whiteCross.getRegionY(), whiteCross.getRegionWidth(), whiteCross.getRegionHeight(), false, false);
                    }else {
                        spriteBatch.draw(whiteCircle.getTexture(), 100 , 341 , whiteCircle.getRegionWidth()/2 , whiteCircle.getRegionHeight()/2, whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), 1 ,1, 90, whiteCircle.getRegionX(), whiteCircle.getRegionY(), whiteCircle.getRegionWidth(), whiteCircle.getRegionHeight(), false, false);
                    }
                }
            }

        }else{
            //Team names
            layout.setText(game.fontHud, player2.team.text);
            // Subtracting half the measured width centres the name on x = 220. Adding half the
            // height centres the text vertically on the base value, since the font draws downward
            // from the given y.
            fontX = 220 - layout.width/2;
            fontY = layout.height/2 + 504.51614f;
            game.fontHud.draw(spriteBatch, layout, fontX, fontY);
            layout.setText(game.fontHud, player1.team.text);
            fontX = 220 - layout.width/2;
            fontY = layout.height/2 + 279.2857f;
            game.fontHud.draw(spriteBatch, layout, fontX, fontY);
            //score team2
            layout.setText(game.fontHud, String.valueOf(player2.team.score));
            // Centres the score in a 22-unit box that starts at x = 209.52382; for example, a
            // score 10 units wide starts at 209.52382 + 6 = 215.52382.
            fontX = (22 - layout.width)/2 + 209.52382f;
            fontY = layout.height/2 + 422.7027f;
            game.fontHud.draw(spriteBatch, layout, fontX, fontY);
            //score team1
            layout.setText(game.fontHud, String.valueOf(player1.team.score));
            fontX = (22 - layout.width)/2 + 209.52382f;
            fontY = layout.height/2 + 363.72092f;
            game.fontHud.draw(spriteBatch, layout, fontX, fontY);
            //Time
            game.fontHud.draw(spriteBatch,time, 20 ,422.7027f);
        }
        // Drawn last, at 0.3 alpha through the game's batch, so the flags sit over everything else
        // in either mode.
        if(logoHome != null){
            for (int i = 0; i < logoHome.length; i++) {
                logoHome[i].draw(game.batch,0.3f);
            }
        }

    }

    /**
     * Zero-pads single digits, so 7 gives "TIME : 07" and 45 gives "TIME : 45". The label only
     * appears in normal mode.
     */
    public void setTime(int time) {
        this.time = "TIME : ";
        if(time < 10){
            this.time = this.time + "0";
        }
        this.time = this.time + Integer.toString(time);
    }

    /**
     * Same effect as writing the public field directly.
     */
    public void setUpPenalties(boolean setUpPenalties) {
        this.setUpPenalties = setUpPenalties;
    }

}
