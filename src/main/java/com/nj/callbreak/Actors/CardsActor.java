package com.nj.callbreak.Actors;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.nj.callbreak.Assets;
import com.nj.callbreak.cards.Cards;

/**
 * The actor of one card. It shows the card's face from the cards atlas, or the chosen back from
 * the card background atlas, and is sized to its art.
 */
public class CardsActor extends Image {
    public Cards card;
    private String cardBack = "cardBack_green4";

    public CardsActor(Cards card) {
        this.card = card;
        setCardFace(false);
        setSize(getPrefWidth(), getPrefHeight());
    }

    /**
     * Takes effect at the next setCardFace.
     */
    public void setCardBack(String cardBack) {
        this.cardBack = cardBack;
    }

    public void setCardFace(boolean faceUp) {
        if (faceUp) {
            setDrawable(new TextureRegionDrawable(Assets.instance.atlas.cardAtlas.findRegion("card", card.CardIndex)));
        } else {
            setDrawable(new TextureRegionDrawable(Assets.instance.atlas.cardBackgroundAtlas.findRegion(cardBack)));
        }
    }
}
