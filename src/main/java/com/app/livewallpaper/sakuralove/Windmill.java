/*
 * Draws the windmill blades as an actor whose rotation is driven by an action the owner attaches.
 * place stores the position and size factor in background-image pixels and loads the texture, so
 * it must run before the first draw. draw multiplies everything by SakuraWallpaper.scale at draw
 * time, so a new scale takes effect without calling place again.
 */
package com.app.livewallpaper.sakuralove;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.utils.Disposable;

public class Windmill extends Actor implements Disposable {

    Texture windmillTexture;
    TextureRegion windmillSprite;
    RepeatAction windmillAction = null;
    float windmillX, windmillY;

    float windmillScale = 1.0F;

    static boolean spinEnabled = true;
    static boolean paused = false;

    @Override
    public void draw(Batch batch, float alpha) {
        // At scale 1 and windmillScale 1 the blades span 398 pixels and turn about the texture's
        // centre.
        batch.draw(
                this.windmillSprite,
                this.windmillX * SakuraWallpaper.scale,
                this.windmillY * SakuraWallpaper.scale,
                windmillTexture.getWidth() / 2.0F * SakuraWallpaper.scale * this.windmillScale,
                windmillTexture.getHeight() / 2.0F * SakuraWallpaper.scale * this.windmillScale,
                398.0F * SakuraWallpaper.scale * this.windmillScale,
                398.0F * SakuraWallpaper.scale * this.windmillScale,
                1.0F, 1.0F, getRotation());
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        return this;
    }

    public void place(float x, float y, float scale) {
        this.windmillX = x;
        this.windmillY = y;
        this.windmillScale = scale;
        this.windmillTexture = new Texture(Gdx.files.internal("data/windmill.png"));

        this.windmillTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.windmillSprite = new TextureRegion(this.windmillTexture);
    }

    @Override
    public void dispose() {
        this.windmillTexture.dispose();
    }
}
