/*
 * Turns a pixmap into an Image and stores it under the entry's key in the game's profile picture
 * map; creating a Texture needs the GL context, so this must run on the render thread.
 */
package com.nj.callbreak;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.Map;

class PlayerPictureTask implements Runnable {
    final callbreak game;
    final Pixmap pxmap;
    final Map.Entry pairs;

    PlayerPictureTask(callbreak game, Pixmap pxmap, Map.Entry pairs) {
        this.game = game;
        this.pxmap = pxmap;
        this.pairs = pairs;

    }

    @Override
    public void run() {
        Texture tx = new Texture(pxmap);
        Image image = new Image(tx);
        game.playerProfilePictures.put((String) pairs.getKey(), image);
    }
}
