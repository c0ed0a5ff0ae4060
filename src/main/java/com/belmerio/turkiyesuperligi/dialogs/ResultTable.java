/*
 * Builds the end-of-match summary table: a score line, the coins earned, and the matching message.
 * The reward is worked out in the constructor and added straight to the stored "numberOfCoins"
 * value, so each ResultTable that is constructed credits its coins once more.
 */
package com.belmerio.turkiyesuperligi.dialogs;

import com.belmerio.turkiyesuperligi.TurkishGame;
import com.belmerio.turkiyesuperligi.sprites.Team;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

public class ResultTable extends Table {
    public int coinsEarned = 0;

    public ResultTable(Team team1, Team team2, String role) {
        TurkishGame game = (TurkishGame) Gdx.app.getApplicationListener();

        setBackground(new TextureRegionDrawable(game.textureAtlas.findRegion("resultTable")));

        String message2;
        // team2 is printed first, so with team2 scoring 1 and team1 scoring 2 the line reads
        // "<team2> 1 - 2 <team1>".
        Label matchResultLabel = new Label(team2.text + " "
                + team2.score + " - " + team1.score + " " + team1.text,
                new Label.LabelStyle(game.fontHud, Color.WHITE));
        matchResultLabel.setAlignment(Align.center);
        add(matchResultLabel).width(337).height(45).center();

        row();
        // When role is "com", a team1 win earns 2, a draw earns 1 and a loss earns 0; any other
        // role earns 1 whatever the score. Example: role "com" and team1 ahead 3-1 gives 2 coins.
        if (role.equals("com")) {
            if (team1.score > team2.score)
                coinsEarned += 2;
            else if (team1.score == team2.score)
                coinsEarned += 1;
        } else
            coinsEarned += 1;

        switch (coinsEarned) {
            case 1:
                message2 = "Congratulations! You got one coin.";
                break;
            case 2:
                message2 = "Congratulations! You got two coins.";
                break;
            case 3:
                message2 = "Congratulations! You got three coins.";
                break;
            default:
                // Every other total, including the 0 from a loss, falls through here, so
                // coinsEarned is left at zero with the no-coins message.
                coinsEarned = 0;
                message2 = "Unfortunately! You didn't get any coins.";
        }
        Label numberOfCoinsLabel = new Label(message2,
                new Label.LabelStyle(game.font3, Color.WHITE));
        add(numberOfCoinsLabel).height(56);

        // The reward is added to the balance already stored, e.g. 10 stored plus 2 earned writes
        // 12.
        int currentCoins = game.preferences.getInteger("numberOfCoins");
        game.preferences.putInteger("numberOfCoins", currentCoins + coinsEarned);
    }
}
