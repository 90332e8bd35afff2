/*
 * Robolectric tests that start the wallpaper through WallpaperHost and check the scene it builds
 * on a 480 x 800 portrait surface. Each test picks the day_night hour through start(), which
 * writes the preference before the host binds the service. The tests then draw frames and read
 * state from the static fields of SakuraWallpaper and SakuraLoveLiveWallpaper and from the stage's
 * scene group. Frames are paced by real sleeps, so moving actors and particles are compared before
 * and after a batch of frames rather than against exact values.
 */
package com.app.livewallpaper.sakuralove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.app.livewallpaper.sakuralove.host.WallpaperHost;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Each job run as Android runs it: the service bound and attached by WallpaperHost. */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    private WallpaperHost host;

    @After
    public void stop() throws Exception {
        host.stop();
    }

    /**
     * The hour is committed before WallpaperHost binds the service, so onCreateApplication and the
     * first scene already see it; two more frames follow the one the host's constructor draws.
     */
    private WallpaperHost start(String hour) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("day_night", hour).commit();
        host = new WallpaperHost();
        host.frames(2);
        return host;
    }

    /**
     * Only emitter 0 of each effect is checked.
     */
    private static ParticleEmitter emitter(ParticleEffect effect) {
        return effect.getEmitters().get(0);
    }

    @Test
    public void startBuildsTheSceneAtTheSurfaceSizeFromTheAssets() throws Exception {
        start("12");
        assertSame(SakuraWallpaper.class, host.wallpaper().getClass());
        assertEquals(480, Gdx.graphics.getWidth());
        // A tall screen fits the 1067 x 1280 background to its height of 800.
        assertEquals(800.0F / 1280, SakuraWallpaper.scale, 1e-4);
        // 1067 scaled by 0.625 is about 666.9, wider than the 480 screen, which leaves the
        // overhang the offset test shifts through.
        assertEquals(1067 * SakuraWallpaper.scale, SakuraWallpaper.backgroundImage.getWidth(), 0.01);
    }

    @Test
    public void dayShowsSunCloudsWindmillAndPetalsThatMove() throws Exception {
        start("12");
        Group scene = WallpaperHost.scene();
        // Day expects five children, with the sun at index 2 and the cloud at index 3.
        assertEquals(5, scene.getChildren().size);
        assertTrue(scene.getChild(2) instanceof Sun);
        Actor cloud = scene.getChild(3);
        // The first pass runs at the height each reset puts the cloud back to.
        assertEquals(800 - 0.7F * cloud.getHeight(), cloud.getY(), 0.01);
        float cloudX = cloud.getX();
        float turn = host.wallpaper().windmill.getRotation();
        // Ten frames at about 16 ms each give the actions roughly 160 ms of real time: the cloud
        // moves right and the windmill's rotation falls.
        host.frames(10);
        assertTrue(cloud.getX() > cloudX);
        assertTrue(host.wallpaper().windmill.getRotation() < turn);
        ParticleEmitter petals = emitter(host.wallpaper().petals.get(0));
        // Petals start at the top middle: x = 480 / 2 = 240 and y = 800.
        assertEquals(240, petals.getX(), 0.01);
        assertEquals(800, petals.getY(), 0.01);
        assertTrue(petals.getActiveCount() > 0);
    }

    @Test
    public void hoursSixToEighteenAreDay() throws Exception {
        start("6");
        // Each hour is expected to flip the scene against the one before: 6 is day, 5 night, 18
        // day and 19 night, so both 6 and 18 count as day.
        for (String hour : new String[] {"5", "18", "19"}) {
            boolean day = WallpaperHost.scene().getChildren().size == 5;
            // The commit fires the service's preference listener, and the single frame after it is
            // expected to show the rebuilt scene.
            SakuraLoveLiveWallpaper.preferences.edit().putString("day_night", hour).commit();
            host.frames(1);
            assertEquals(hour, !day, WallpaperHost.scene().getChildren().size == 5);
        }
    }

    @Test
    public void nightShowsMoonAndMeteorsButNoSunOrClouds() throws Exception {
        start("0");
        Group scene = WallpaperHost.scene();
        // Night expects three children, with the moon at index 1.
        assertEquals(3, scene.getChildren().size);
        assertTrue(scene.getChild(1) instanceof Moon);
        ParticleEmitter night = emitter(host.wallpaper().nightEffects.get(0));
        assertEquals(240, night.getX(), 0.01);
        // Night effects start above the screen, at 1.3 x 800 = 1040.
        assertEquals(1.3 * 800, night.getY(), 0.01);
        // A night-to-night rebuild releases the textures of the scene it replaces.
        int textures = Texture.getNumManagedTextures();
        // Even at the same 480 x 800, resize marks the size as changed, so the next frame passes
        // it on and the scene is rebuilt.
        host.resize(480, 800);
        host.frames(1);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void fingerDownMakesFireworksAtTheTouchUntilLifted() throws Exception {
        start("12");
        host.touch(MotionEvent.ACTION_DOWN, 100, 200);
        host.frames(2);
        ParticleEmitter fireworks = emitter(host.wallpaper().touchEffects.get(0));
        assertEquals(100, fireworks.getX(), 0.01);
        // A touch's y counts down from the top and the scene's y counts up from the bottom, so 200
        // becomes 800 - 200 = 600.
        assertEquals(800 - 200, fireworks.getY(), 0.01);
        host.touch(MotionEvent.ACTION_UP, 100, 200);
        host.frames(2);
        assertTrue(host.wallpaper().touchEffects.isEmpty());
    }

    @Test
    public void homeScreenOffsetShiftsTheStage() throws Exception {
        start("12");
        // Halfway through the pages the scene moves left by half the overhang: (666.9 - 480) / 2
        // is about 93.4.
        host.scroll(0.5F);
        host.frames(2);
        float overhang = SakuraWallpaper.backgroundImage.getWidth() - 480;
        assertEquals(-0.5F * overhang, WallpaperHost.scene().getX(), 0.01);
        host.scroll(0.0F);
    }

    @Test
    public void resizeRebuildsAtTheNewSizeFittingWidthWhenWide() throws Exception {
        start("12");
        // Counted before both resizes, so a texture left behind by either rebuild shows as a
        // difference.
        int textures = Texture.getNumManagedTextures();
        // On a wide 800 x 480 surface the background fits the width: scale 800 / 1067 is about
        // 0.75, giving a height near 960.
        host.resize(800, 480);
        host.frames(1);
        assertFalse(SakuraLoveLiveWallpaper.portrait);
        assertEquals(800, SakuraWallpaper.backgroundImage.getWidth(), 0.01);
        assertEquals(800.0F / 1067, SakuraWallpaper.scale, 1e-4);
        host.resize(480, 800);
        host.frames(1);
        assertEquals(800, SakuraWallpaper.backgroundImage.getHeight(), 0.01);
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    @Test
    public void hideAndShowKeepTheSceneAndResumeAfterDisposeRebuildsIt() throws Exception {
        start("12");
        // Whether this same instance is still in place tells whether the scene was rebuilt.
        Actor background = SakuraWallpaper.backgroundImage;
        host.setVisible(false);
        host.setVisible(true);
        host.frames(1);
        assertSame(background, SakuraWallpaper.backgroundImage);

        // Runs AndroidGraphics.destroy() while frames are drawn, so a frame calls dispose() before
        // the method returns.
        host.dispose();
        assertTrue(SakuraWallpaper.disposed);
        host.setVisible(false);
        host.setVisible(true);
        host.frames(1);
        assertFalse(SakuraWallpaper.disposed);
        assertNotSame(background, SakuraWallpaper.backgroundImage);
        // Fireworks after the rebuild draw with a live texture, not the one dispose() released.
        host.touch(MotionEvent.ACTION_DOWN, 100, 200);
        host.frames(1);
        ParticleEmitter fireworks = emitter(host.wallpaper().touchEffects.get(0));
        // A handle of 0 would mean a released texture; the GL shadow numbers new names from 1.
        assertTrue(fireworks.getSprites().first().getTexture().getTextureObjectHandle() != 0);

        // Following the clock, a scene hidden at night is shown again as day once the clock passed 6.
        SakuraLoveLiveWallpaper.preferences.edit().putString("day_night", "1").commit();
        host.frames(1);
        assertTrue(WallpaperHost.scene().getChild(1) instanceof Moon);
        // The preference stays at 1, so the switch to the sun comes from the advanced SystemClock
        // and the hide and show that follow.
        ShadowSystemClock.advanceBy(Duration.ofHours(12));
        host.setVisible(false);
        host.setVisible(true);
        host.frames(1);
        assertTrue(WallpaperHost.scene().getChild(2) instanceof Sun);
    }

    @Test
    public void settingsScreenChangesRebuildTheScene() throws Exception {
        start("12");
        Context context = RuntimeEnvironment.getApplication();
        // The settings activity is looked up from the service's wallpaper metadata, as the system
        // does, rather than by naming SettingsActivity.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(context.getPackageName());
        WallpaperInfo info = new WallpaperInfo(context,
                context.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0));
        PreferenceActivity settings = (PreferenceActivity) Robolectric.buildActivity(
                Class.forName(info.getSettingsActivity()).asSubclass(Activity.class)).setup().get();

        ((ListPreference) settings.findPreference("day_night")).setValue("0");
        ((ListPreference) settings.findPreference("rotateTime")).setValue("9");
        ((ListPreference) settings.findPreference("rain_size")).setValue("100");
        host.frames(1);

        assertTrue(WallpaperHost.scene().getChild(1) instanceof Moon);
        RepeatAction turns = (RepeatAction) SakuraWallpaper.spinAction.getAction();
        // A rotateTime of 9 is expected to give each turn a duration of 10.
        assertEquals(10, ((TemporalAction) turns.getAction()).getDuration(), 1e-4);
        ParticleEmitter petals = emitter(host.wallpaper().petalEffect);
        // A rain_size of 100 is expected to give between 100 and 300 petals.
        assertEquals(100, petals.getMinParticleCount());
        assertEquals(300, petals.getMaxParticleCount());
    }
}
