/*
 * Runs the wallpaper through WallpaperHost for three rounds of 60 frames, printing the scene's
 * actors after each round.
 */
package com.app.livewallpaper.sakuralove.host;

import com.app.livewallpaper.sakuralove.SakuraWallpaper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the wallpaper as Android hosts it (mvn test -Dtest=Start), draws frames for a few
 * seconds and prints what the scene holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        WallpaperHost host = new WallpaperHost();
        for (int second = 1; second <= 3; second++) {
            host.frames(60);
            Group scene = WallpaperHost.scene();
            StringBuilder actors = new StringBuilder();
            for (Actor actor : scene.getChildren()) {
                actors.append(String.format(" %s at (%.0f, %.0f) turned %.0f;", actor.getClass().getSimpleName(),
                        actor.getX(), actor.getY(), actor.getRotation()));
            }
            System.out.printf("%d s, %d x %d, scale %.2f:%s%n", second, Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight(), SakuraWallpaper.scale, actors);
        }
        host.stop();
    }
}
