/*
 * Draws the moon as a scene2d actor that spins without end. The constructor loads the texture and
 * queues a full turn every 10 seconds, and draw places the sprite at a spot derived from
 * SakuraWallpaper.scale. That position is computed when the moon is built, so scale must already
 * hold its final value. The owner must call dispose to free the texture.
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

public class Moon extends Actor implements Disposable {

    Texture moonTexture;
    TextureRegion moonSprite;
    RepeatAction moonAction = null;
    float moonX = 0.0F;
    float moonY = 0.0F;
    public float elapsedTime;

    public Moon() {
        loadTexture();
        reposition();
        moonY = 900.0F * SakuraWallpaper.scale;
    }

    public void reposition() {
        moonX = 100.0F * SakuraWallpaper.scale;
    }

    @Override
    public void draw(Batch batch, float alpha) {
        elapsedTime += Gdx.graphics.getDeltaTime();
        // The origin is the centre of a 400 × scale square drawn at 0.6 scale. getRotation is
        // advanced by the action added in loadTexture.
        batch.draw(
                moonSprite,
                this.moonX,
                this.moonY, SakuraWallpaper.scale * 400.0F / 2.0F,

                SakuraWallpaper.scale * 400.0F / 2.0F,

                SakuraWallpaper.scale * 400.0F,
                SakuraWallpaper.scale * 400.0F, 0.6F, 0.6F, getRotation(), true);
    }

    public void loadTexture() {
        moonTexture = new Texture(Gdx.files.internal("data/moon.png"));

        moonTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        moonSprite = new TextureRegion(moonTexture);

        addAction(Actions.repeat(-1, Actions.rotateBy(360.0F, 10.0F)));
    }

    @Override
    public void dispose() {
        moonTexture.dispose();
    }
}
