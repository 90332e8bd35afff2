package com.app.livewallpaper.sakuralove.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.IWindow;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.app.livewallpaper.sakuralove.SakuraLoveLiveWallpaper;
import com.app.livewallpaper.sakuralove.SakuraWallpaper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the Android system and a device's GL thread, under Robolectric. It binds and
 * attaches the wallpaper service as the system does, turns the display on, shows and hides the
 * wallpaper, passes on touches, home-screen offsets and surface sizes, and draws frames through
 * libGDX's renderer methods, which GLSurfaceView's own thread cannot reach without a device.
 */
public class WallpaperHost {

    public final SakuraLoveLiveWallpaper service;
    private IWallpaperEngine engine;
    private int width;
    private int height;
    private boolean surfaceCreated;
    private boolean sizeChanged;
    /** The GL10 that a GLES 2.0 driver hands the renderer: libGDX asks it only for its version. */
    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);

    /** Binds and attaches the service, then shows the wallpaper and draws a first frame. */
    public WallpaperHost() throws Exception {
        turnDisplayOn();
        service = Robolectric.setupService(SakuraLoveLiveWallpaper.class);
        DisplayMetrics metrics = service.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        IWallpaperConnection connection = new IWallpaperConnection.Stub() {
            @Override
            public void attachEngine(IWallpaperEngine attached, int displayId) {
                engine = attached;
            }

            @Override
            public void engineShown(IWallpaperEngine shown) {
            }

            @Override
            public ParcelFileDescriptor setWallpaper(String name) {
                return null;
            }

            @Override
            public void onWallpaperColorsChanged(WallpaperColors colors, int displayId) {
            }

            @Override
            public void onLocalWallpaperColorsChanged(RectF area, WallpaperColors colors, int displayId) {
            }
        };
        IWallpaperService.Stub.asInterface(service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)))
                .attach(connection, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, false,
                        width, height, new Rect(), Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
        idle();
        setVisible(true);
        frames(1);
    }

    public SakuraWallpaper wallpaper() {
        return (SakuraWallpaper) service.getLiveWallpaper().getApplicationListener();
    }

    /** The group that setupScene fills: background first, then the actors. */
    public static Group scene() {
        return (Group) ((Stage) Gdx.input.getInputProcessor()).getRoot().getChild(0);
    }

    /** The GL thread's part: the surface is created and sized before the first frame, as GLSurfaceView does. */
    public synchronized void frame() {
        if (service.getLiveWallpaper() == null) {
            return;
        }
        AndroidGraphics graphics = (AndroidGraphics) service.getLiveWallpaper().getGraphics();
        if (!surfaceCreated) {
            graphics.onSurfaceCreated(gl, null);
            surfaceCreated = sizeChanged = true;
        }
        if (sizeChanged) {
            sizeChanged = false;
            graphics.onSurfaceChanged(gl, width, height);
        }
        graphics.onDrawFrame(gl);
    }

    /** Frames about 60 a second, so that actions and particles advance by real time. */
    public void frames(int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            Thread.sleep(16);
            frame();
        }
    }

    public void setVisible(boolean visible) throws Exception {
        // libGDX's resume() waits for a frame, so the GL thread draws while the system calls in.
        whileRendering(() -> {
            engine.setVisibility(visible);
            idle();
        });
    }

    /** A finger at (x, y) in screen pixels; a window that did not ask for touches gets none. */
    public void touch(int action, float x, float y) throws Exception {
        int flags = (int) field(WallpaperService.Engine.class, "mWindowFlags").get(linkedEngine());
        if ((flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0) {
            engine.dispatchPointer(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
        }
        idle();
    }

    /** The launcher's page offset, from 0 (first page) to 1 (last), passed on by the window. */
    public void scroll(float xOffset) throws Exception {
        IWindow window = (IWindow) field(WallpaperService.Engine.class, "mWindow").get(linkedEngine());
        window.dispatchWallpaperOffsets(xOffset, 0.5F, 0.25F, 0.0F, 1.0F, false);
        idle();
    }

    /** A new surface size, as after a rotation: the engine hears it, then the GL thread. */
    public void resize(int newWidth, int newHeight) throws Exception {
        WallpaperService.Engine linked = linkedEngine();
        linked.onSurfaceChanged(linked.getSurfaceHolder(), PixelFormat.RGB_565, newWidth, newHeight);
        width = newWidth;
        height = newHeight;
        sizeChanged = true;
    }

    /**
     * libGDX's own way to end an app, AndroidGraphics.destroy(): the next frame calls dispose().
     * Its wallpaper backend leaves this out, so the host calls it.
     */
    public void dispose() throws Exception {
        Method destroy = AndroidGraphics.class.getDeclaredMethod("destroy");
        destroy.setAccessible(true);
        Object graphics = service.getLiveWallpaper().getGraphics();
        whileRendering(() -> destroy.invoke(graphics));
    }

    /** Detaches the engine and unbinds the service, which also ends GLSurfaceView's waiting thread. */
    public void stop() throws Exception {
        engine.destroy();
        idle();
        service.onDestroy();
    }

    private WallpaperService.Engine linkedEngine() throws Exception {
        return (WallpaperService.Engine) field(AndroidLiveWallpaperService.class, "linkedEngine").get(service);
    }

    private interface SystemCall {
        void run() throws Exception;
    }

    private void whileRendering(SystemCall call) throws Exception {
        Thread glThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                frame();
                SystemClock.sleep(16);
            }
        });
        glThread.start();
        try {
            call.run();
        } finally {
            glThread.interrupt();
            glThread.join();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Field field(Class<?> owner, String name) throws NoSuchFieldException {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Robolectric's display reports an unknown state, and wallpapers stay hidden until it is on. */
    private static void turnDisplayOn() throws Exception {
        DisplayManagerGlobal displays = DisplayManagerGlobal.getInstance();
        DisplayInfo info = displays.getDisplayInfo(Display.DEFAULT_DISPLAY);
        info.state = Display.STATE_ON;
        info.committedState = Display.STATE_ON;
        Object shadow = Shadow.extract(displays);
        Method change = shadow.getClass().getDeclaredMethod("changeDisplay", int.class, DisplayInfo.class);
        change.setAccessible(true);
        change.invoke(shadow, Display.DEFAULT_DISPLAY, info);
    }
}
