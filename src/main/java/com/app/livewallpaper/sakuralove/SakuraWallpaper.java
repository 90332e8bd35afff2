/*
 * Renders a libGDX live wallpaper. setupScene builds a scene2d stage with the background, a
 * spinning windmill and falling petals, plus the sun and drifting clouds by day or the moon and a
 * star particle effect by night. render draws the stage, then the particle effects and touch
 * fireworks through its own SpriteBatch. Static fields such as scale, the screen size and
 * scrollOffset are shared with the Sun, Moon and Windmill actors. resize, resume and offsetChange
 * only record a flag or value that the next render acts on. create must run before render, since
 * it makes the batch and the fireworks pool.
 */
package com.app.livewallpaper.sakuralove;

import android.text.format.Time;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;

public class SakuraWallpaper implements ApplicationListener,
        AndroidWallpaperListener {

    /**
     * Holds the two cloud regions of the current day scene. Their textures are released at the
     * start of the next day setup.
     */
    private ArrayList<TextureRegion> cloudSprites = new ArrayList<>();
    public static Image backgroundImage;
    /**
     * Read by resume, which tracks day and night changes only when this is 1.
     */
    private static int dayNightMode = 0;

    public static RepeatAction spinAction = null;

    public static float screenHeight = 800.0F;

    /**
     * Hour seen at the previous resume in clock mode.
     */
    private static int lastHour = 0;
    private static int currentHour = 1;
    /**
     * Exactly one of isDay and isNight is true after setupScene. Both start true.
     */
    private static boolean isDay = true;
    private static boolean isNight = true;

    static boolean resizePending = false;
    /**
     * Set by dispose and cleared by resume, which then calls create again.
     */
    static boolean disposed = false;

    /**
     * Ratio of screen size to background image size along the fitted axis. Sun, Moon and Windmill
     * read it to size and place themselves.
     */
    public static float scale = 1.0F;
    public static float screenWidth = 480.0F;
    public static float scrollOffset = 0.0F;

    /**
     * Static so code without a reference to the wallpaper can ask for a rebuild, which render
     * performs on its next frame.
     */
    public static void setResizePending(boolean pending) {
        resizePending = pending;
    }

    private Group scene;
    private Image cloud1;
    private Image cloud2;
    private SpriteBatch batch;
    private Stage stage;
    private Texture backgroundTexture;
    private Texture cloudTexture;
    private Sun sun;
    private Moon moon;

    ParticleEffect nightEffect;
    public Windmill windmill;

    ArrayList<ParticleEffect> nightEffects;
    ParticleEffectPool nightPool;
    float particleScale;
    ParticleEffect nightEffectInstance;
    ParticleEffect fireworksEffect;
    ParticleEffect petalEffect;
    ArrayList<ParticleEffect> touchEffects;
    ArrayList<ParticleEffect> petals;
    ParticleEffectPool fireworksPool;
    ParticleEffectPool petalPool;
    ParticleEffect touchInstance;
    ParticleEffect petalInstance;

    /**
     * Makes the batch and the scene, then the fireworks template and pool that render draws from
     * on touch.
     */
    @Override
    public void create() {
        batch = new SpriteBatch();
        isNight = true;
        isDay = true;
        setupScene();

        // Particles are sized relative to a 1920-pixel-tall screen. For example, a 960-pixel
        // height gives 0.5, so the fireworks X scale below ranges from 16 to 32.
        particleScale = screenHeight / 1920;

        fireworksEffect = new ParticleEffect();
        fireworksEffect.load(Gdx.files.internal("data/fireworks.p"),
                Gdx.files.internal("data"));
        fireworksEffect.getEmitters().get(0).getXScale().setHigh(
                32.0F * particleScale, 64.0F * particleScale);
        fireworksEffect.getEmitters().get(0).getVelocity().setHigh(
                20.0F * particleScale, 60.0F * particleScale);

        // Keeps at most one freed fireworks effect. obtain builds a new copy of the template
        // whenever the pool is empty.
        fireworksPool = new ParticleEffectPool(fireworksEffect, 1, 1);

        touchEffects = new ArrayList<>();
    }

    /**
     * Larger of the screen's width and height, set in setupScene. It is used as the cloud track
     * height and the star spawn area, so both cover the screen in either orientation.
     */
    float maxScreenDimension = 1920.0F;

    public void setupScene() {
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        // Integer.parseInt throws if a preference holds non-numeric text. The defaults apply only
        // when a key is absent.
        int rotateTime = Integer.parseInt(SakuraLoveLiveWallpaper.preferences
                .getString("rotateTime", "3"));
        dayNightMode = Integer.parseInt(SakuraLoveLiveWallpaper.preferences
                .getString("day_night", "1"));
        // 1 follows the clock, any other value is taken as the hour
        if (dayNightMode == 1) {
            Time time = new Time();
            time.setToNow();
            currentHour = time.hour;
        } else {
            currentHour = dayNightMode;
        }

        // hours 6 to 18 count as day
        if (18 >= currentHour && currentHour >= 6) {
            backgroundTexture = new Texture(Gdx.files.internal("data/day.jpg"));
            isNight = false;
            isDay = true;
        } else {
            backgroundTexture = new Texture(Gdx.files.internal("data/night.png"));
            isDay = false;
            isNight = true;
        }
        backgroundTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundImage = new Image(backgroundTexture);
        backgroundImage.setPosition(0.0F, 0.0F);

        if (SakuraLoveLiveWallpaper.portrait) {
            // In portrait the image is fitted to the screen's height. For example, a 1920-pixel
            // screen and a 1280-pixel image give scale 1.5, and the width grows by the same
            // factor, so the wider image can be panned by scrollOffset.
            scale = screenHeight / backgroundImage.getHeight();
            backgroundImage.setSize(scale * backgroundImage.getWidth(), screenHeight);
        } else {
            // In landscape the width is fitted instead and the height follows.
            scale = screenWidth / backgroundImage.getWidth();
            backgroundImage.setSize(screenWidth, scale * backgroundImage.getHeight());
        }

        // Sun and Moon read scale in their constructors, so they are built only after scale is
        // known.
        sun = new Sun();
        sun.reposition();
        moon = new Moon();
        moon.reposition();

        scene = new Group();
        scene.setPosition(0.0F, 0.0F);
        stage = new Stage();
        Gdx.input.setInputProcessor(stage);
        scene.addActor(backgroundImage);

        if (screenHeight > screenWidth)
            maxScreenDimension = screenHeight;
        else {
            maxScreenDimension = screenWidth;
        }

        if (isDay) {

            // Textures from an earlier day setup are released before the new ones are loaded.
            for (TextureRegion cloudSprite : cloudSprites) {
                cloudSprite.getTexture().dispose();
            }
            cloudSprites.clear();
            for (int i = 0; i < 2; i++) {
                cloudTexture = new Texture(Gdx.files.internal("data/cloud"
                        + (i + 1) + ".png"));
                cloudTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                cloudSprites.add(new TextureRegion(
                        cloudTexture));
            }
            cloud1 = new Image(
                    cloudSprites.get(0));
            cloud1.setSize(scale * cloud1.getWidth(), scale * cloud1.getHeight());

            // A cloud starts one width left of the background with its top 30 percent above
            // maxScreenDimension. For example, a 200-pixel-tall cloud on a 1920 screen sits at y
            // 1780.
            cloud1.setPosition(-cloud1.getWidth(),
                    maxScreenDimension - cloud1.getHeight() * 0.7F);

            cloud2 = new Image(
                    cloudSprites.get(1));
            cloud2.setSize(scale * cloud2.getWidth(), scale * cloud2.getHeight());

            // The second cloud starts three widths off to the left, so it enters the screen later
            // than the first.
            cloud2.setPosition(-3.0F * cloud2.getWidth(), maxScreenDimension
                    - cloud2.getHeight() * 0.7F);
            // Runs after each crossing to put the cloud back at its start, so the next repeat
            // begins off screen again.
            RunnableAction cloud1Reset = Actions.run(new Runnable() {
                @Override
                public void run() {
                    cloud1.setPosition(
                            -cloud1.getWidth(),
                            maxScreenDimension - 0.7F
                                    * cloud1.getHeight());
                }
            });
            RunnableAction cloud2Reset = Actions.run(new Runnable() {
                @Override
                public void run() {
                    cloud2.setPosition(-3.0F
                                    * cloud2.getWidth(),
                            maxScreenDimension - cloud2
                                    .getHeight() * 0.7F);
                }
            });
            // Moves the first cloud to the background's right edge over 40 seconds and the second
            // over 50, then resets it. A repeat count of -1 loops forever.
            SequenceAction cloud1Move = Actions.sequence(
                    Actions.moveTo(backgroundImage.getWidth(),
                            maxScreenDimension - cloud1.getHeight() * 0.7F, 40.0F),
                    cloud1Reset);
            SequenceAction cloud2Move = Actions.sequence(
                    Actions.moveTo(backgroundImage.getWidth(),
                            maxScreenDimension - cloud2.getHeight() * 0.7F, 50.0F),
                    cloud2Reset);
            RepeatAction cloud1Action = Actions.repeat(-1, cloud1Move);
            RepeatAction cloud2Action = Actions.repeat(-1, cloud2Move);

            cloud1.addAction(cloud1Action);
            cloud2.addAction(cloud2Action);

            // Releases any star effect left from an earlier night setup.
            if (nightEffect != null) {
                nightEffect.dispose();
            }
            if (nightEffectInstance != null) {
                nightEffectInstance.dispose();
            }
            if (nightPool != null) {
                nightPool.clear();
            }
            if (nightEffects != null) {
                nightEffects.clear();
            }
        }

        if (isNight) {
            scene.addActor(moon);
            if (nightEffect != null) {
                nightEffect.dispose();
            }
            nightEffect = new ParticleEffect();
            nightEffect.load(Gdx.files.internal("data/lx.p"),
                    Gdx.files.internal("data"));
            // Star sizes and speeds scale with particleScale like the other effects.
            nightEffect.getEmitters().get(0).getXScale().setLow(
                    100.0F * particleScale, 150.0F * particleScale);
            nightEffect.getEmitters().get(0).getXScale().setHigh(
                    200.0F * particleScale, 400.0F * particleScale);
            nightEffect.getEmitters().get(0).getVelocity().setHigh(
                    500.0F * particleScale, 1000.0F * particleScale);

            // The spawn area is a square of maxScreenDimension on each side.
            nightEffect.getEmitters().get(0).getSpawnWidth().setLowMin(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnWidth().setLowMax(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnWidth().setHighMin(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnWidth().setHighMax(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnHeight().setLowMin(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnHeight().setLowMax(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnHeight().setHighMin(
                    maxScreenDimension);
            nightEffect.getEmitters().get(0).getSpawnHeight().setHighMax(
                    maxScreenDimension);
            // The pool has initial capacity 5 and keeps at most 10 freed effects.
            nightPool = new ParticleEffectPool(
                    nightEffect, 5, 10);
            nightEffects = new ArrayList<>();

            nightEffectInstance = this.nightPool
                    .obtain();

            // The single star effect sits at the horizontal middle, at 1.3 × maxScreenDimension,
            // above the top of the screen.
            nightEffectInstance.setPosition(screenWidth / 2.0F,
                    1.3F * maxScreenDimension);
            nightEffects.add(nightEffectInstance);
        }

        // The stored value is raised by one. So the default 3 gives one windmill turn every 4
        // seconds, and 0 still gives a nonzero duration.
        rotateTime++;

        // A negative angle turns the blades clockwise. The inner 60 turns repeat forever through
        // the outer repeat.
        spinAction = Actions.repeat(
                -1,
                Actions.repeat(60,
                        Actions.rotateBy(-360.0F,
                                rotateTime)));

        windmill = new Windmill();
        // Coordinates are in background-image pixels. Windmill multiplies them by scale when it
        // draws.
        windmill.place(215.0F, 410.0F, 1.0F);

        windmill.addAction(spinAction);

        scene.addActor(windmill);

        // Added after the windmill, so the sun and clouds draw over it.
        if (isDay) {
            scene.addActor(sun);
            scene.addActor(cloud1);
            scene.addActor(cloud2);
        }

        stage.addActor(scene);

        // The preference is the petal emitter's minimum count and three times it is the maximum,
        // so the default 200 allows 200 to 600 particles.
        int rainSize = Integer.parseInt(SakuraLoveLiveWallpaper.preferences
                .getString("rain_size", "200"));

        if (petalEffect != null) {
            petalEffect.dispose();
        }
        petalEffect = new ParticleEffect();
        petalEffect.load(Gdx.files.internal("data/sakula.p"),
                Gdx.files.internal("data"));

        petalEffect.getEmitters().get(0).getXScale().setLow(
                16.0F * particleScale, 48.0F * particleScale);

        petalEffect.getEmitters().get(0).getXScale().setHigh(
                64.0F * particleScale, 84.0F * particleScale);
        petalEffect.getEmitters().get(0).getVelocity().setHigh(
                30.0F * particleScale, 200.0F * particleScale);
        petalEffect.getEmitters().get(0).setMinParticleCount(rainSize);
        petalEffect.getEmitters().get(0).setMaxParticleCount(rainSize * 3);

        petalPool = new ParticleEffectPool(petalEffect, 5, 10);

        petals = new ArrayList<>();

        petalInstance = this.petalPool.obtain();

        // Petals are emitted from the top centre of the screen.
        petalInstance.setPosition(Gdx.graphics.getWidth() / 2,
                Gdx.graphics.getHeight());
        petals.add(petalInstance);
    }

    @Override
    public void dispose() {
        // Releases what setupScene and create made, then marks the listener disposed so resume
        // rebuilds it.
        if (backgroundTexture != null) {
            backgroundTexture.dispose();
        }
        if (cloudTexture != null) {
            cloudTexture.dispose();
        }
        stage.dispose();
        batch.dispose();
        windmill.dispose();
        sun.dispose();
        moon.dispose();

        if (nightEffect != null) {
            nightEffect.dispose();
        }
        if (nightEffectInstance != null) {
            nightEffectInstance.dispose();
        }
        if (nightPool != null) {
            nightPool.clear();
        }
        if (nightEffects != null) {
            nightEffects.clear();
        }
        if (petalEffect != null) {
            petalEffect.dispose();
        }
        if (fireworksEffect != null) {
            fireworksEffect.dispose();
        }
        if (touchInstance != null) {
            touchInstance.dispose();
        }
        if (petalInstance != null) {
            petalInstance.dispose();
        }
        if (fireworksPool != null) {
            fireworksPool.clear();
        }
        if (petalPool != null) {
            petalPool.clear();
        }

        disposed = true;
    }

    @Override
    public void render() {
        // resize(), resume() and setResizePending only raise this flag. The scene is rebuilt here,
        // on the render thread, before anything is drawn. The old texture, stage, windmill, sun and
        // moon are released first because setupScene replaces them.
        if (resizePending) {
            resizePending = false;
            backgroundTexture.dispose();
            stage.dispose();
            windmill.dispose();
            sun.dispose();
            moon.dispose();
            setupScene();
        }

        // Resets the batch projection each frame to the current pixel size, so particle positions
        // are screen pixels.
        batch.getProjectionMatrix().setToOrtho2D(0.0F, 0.0F, Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight());
        Gdx.gl.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        try {
            screenWidth = Gdx.graphics.getWidth();
            screenHeight = Gdx.graphics.getHeight();
            // act advances the actors' actions, such as turns and cloud moves, before they are
            // drawn.
            stage.act();
            stage.draw();
            // scrollOffset is the launcher's page offset between 0 and 1. For example, 0.5 × (1600
            // − 1080) shifts the scene 260 pixels left. The try lets a failure here skip only this
            // step, so the particles below still draw.
            scene.setPosition(-scrollOffset
                    * (backgroundImage.getWidth() - screenWidth), 0.0F);
        } catch (Exception e) {
        }
        // Stars are drawn after the stage, on top of the scene. Finished effects are then dropped
        // from the list.
        if (isNight) {
            try {
                batch.begin();
                for (int i = 0; i < nightEffects.size(); i++) {
                    nightEffects.get(i).draw(batch,
                            Gdx.graphics.getDeltaTime());
                }
                batch.end();
                for (int i = 0; i < nightEffects.size(); i++) {
                    if (nightEffects.get(i).isComplete()) {
                        nightEffects.remove(i);
                    }
                }
            } catch (Exception e) {
            }
        }
        try {
            // While the screen is held, each frame obtains a new fireworks effect at the finger.
            // Input y counts from the top, so it is flipped: for example, y 100 on a 1920 screen
            // becomes 1820.
            if (Gdx.input.isTouched()) {
                touchInstance = this.fireworksPool
                        .obtain();

                touchInstance.setPosition(Gdx.input.getX(),
                        Gdx.graphics.getHeight() - Gdx.input.getY());
                touchEffects.add(touchInstance);
            }

            batch.begin();

            // Petals and fireworks share one begin/end pair, drawn after the stars.
            for (int i = 0; i < petals.size(); i++) {
                petals.get(i).draw(batch,
                        Gdx.graphics.getDeltaTime());
            }
            for (int i = 0; i < touchEffects.size(); i++) {
                touchEffects.get(i).draw(batch,
                        Gdx.graphics.getDeltaTime());
            }
            batch.end();

            for (int i = 0; i < petals.size(); i++) {
                if (petals.get(i).isComplete()) {
                    petals.remove(i);
                }
            }
            // Once the touch ends, every fireworks effect is removed. i-- keeps the index on the
            // element shifted into its place.
            for (int i = 0; i < touchEffects.size(); i++) {
                if (!Gdx.input.isTouched()) {
                    touchEffects.remove(i--);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        // The scene is rebuilt after dispose() has run. On every resume it is also reloaded when the
        // clock crossed between day and night. lastHour starts at 0, which counts as night. So the
        // first resume in daytime hours also raises resizePending.
        if (disposed) {
            disposed = false;
            // dispose() also released the batch and the fireworks, which only create() makes.
            create();
        }

        if (dayNightMode == 1) {
            Time time = new Time();
            time.setToNow();
            currentHour = time.hour;

            // reload the scene when the clock crossed between day and night
            if ((18 < currentHour || currentHour < 6) && 5 < lastHour
                    && lastHour < 19) {
                resizePending = true;
            }
            if (5 < currentHour && currentHour < 19
                    && (18 < lastHour || lastHour < 6)) {
                resizePending = true;
            }
            // Remembered for the next resume's comparison.
            lastHour = currentHour;
        }
    }

    @Override
    public void resize(int width, int height) {
        resizePending = true;
    }

    @Override
    public void offsetChange(float xOffset, float yOffset, float xOffsetStep,
                             float yOffsetStep, int xPixelOffset, int yPixelOffset) {
        // Stored for render, which turns it into the scene's horizontal shift.
        scrollOffset = xOffset;
    }

    @Override
    public void previewStateChange(boolean isPreview) {
    }

    @Override
    public void iconDropped(int x, int y) {
    }
}
