package com.b.a.c.e;

/**
 * Stand-in for the video-analytics plugin's log switch (shrunk name e; f() turns its log off). The
 * stand-in logs nothing.
 */
public final class e {

    private e() {
    }

    public static void f() {
    }
}
