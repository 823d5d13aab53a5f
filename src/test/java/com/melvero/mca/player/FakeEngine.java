/*
 * Builds a java.lang.reflect.Proxy of the MediaPlayer interface and puts it in the controller's
 * player field. Tests then drive the controller, set duration and position to steer the answers,
 * and read calls afterwards.
 */
package com.melvero.mca.player;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A player engine for tests: records each call, answers getDuration with duration,
 * getCurrentPosition with position and every other call with its type's default.
 */
public final class FakeEngine implements InvocationHandler {
    /**
     * Each entry is the method name followed by Arrays.toString of its arguments; for example,
     * m(5000L) gives "m[5000]", and a call with no arguments gives the bare name.
     */
    public final List<String> calls = new ArrayList<String>();
    public long duration = 7200000L;
    public long position;

    public static FakeEngine install(MediaPlayerController controller) {
        FakeEngine engine = new FakeEngine();
        // Replaces whatever player the controller held, and the proxy implements only the
        // MediaPlayer interface.
        controller.player = (MediaPlayer) Proxy.newProxyInstance(MediaPlayer.class.getClassLoader(),
                new Class<?>[]{MediaPlayer.class}, engine);
        return engine;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
        Class<?> type = method.getReturnType();
        if (method.getName().equals("getDuration")) {
            return duration;
        }
        if (method.getName().equals("getCurrentPosition")) {
            return position;
        }
        // Boxed defaults are returned for primitive types, because a proxy whose handler returns
        // null for a primitive return throws NullPointerException.
        return type == boolean.class ? Boolean.FALSE : type == long.class ? 0L : type == int.class ? 0 : null;
    }
}
