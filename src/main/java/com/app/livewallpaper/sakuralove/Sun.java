/*
 * Draws the sun as an actor that turns once every 10 seconds, placed from SakuraWallpaper.scale at
 * construction and drawn around its centre. scale must be set before a sun is built, and dispose
 * frees its texture.
 */
package com.app.livewallpaper.sakuralove;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Disposable;

public class Sun extends Actor implements Disposable {

    Texture sunTexture;
    TextureRegion sunSprite;
    RepeatAction sunAction = null;
    float sunX = 0.0F;
    float sunY = 0.0F;
    public float elapsedTime;

    public Sun() {
        loadTexture();
        reposition();
        sunY = 900.0F * SakuraWallpaper.scale;
    }

    public void reposition() {
        sunX = 100.0F * SakuraWallpaper.scale;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        elapsedTime += Gdx.graphics.getDeltaTime();
        // Drawn as a 500 × scale square at 0.6 scale, so at scale 1 it covers 300 pixels. The
        // final true picks the overload that rotates the texture coordinates 90 degrees clockwise.
        batch.draw(sunSprite, this.sunX, this.sunY, SakuraWallpaper.scale * 500.0F / 2.0F, SakuraWallpaper.scale * 500.0F / 2.0F, SakuraWallpaper.scale * 500.0F, SakuraWallpaper.scale * 500.0F, 0.6F, 0.6F, getRotation(), true);
    }

    public void loadTexture() {
        sunTexture = new Texture(Gdx.files.internal("data/sun.png"));

        sunTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        sunSprite = new TextureRegion(sunTexture);

        addAction(Actions.repeat(-1, Actions.rotateBy(360.0F, 10.0F)));
    }

    @Override
    public void dispose() {
        sunTexture.dispose();
    }
}
