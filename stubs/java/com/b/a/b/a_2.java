package com.b.a.b;

import java.util.Map;

/**
 * Stand-in for the player-adapter base class of the video-analytics plugin (shrunk name a_2). It
 * measures and sends nothing: the event methods do nothing and the metrics are unknown (null).
 * a() is the init hook, run by the constructor; a(Object) attaches the player and opens a view.
 */
public abstract class a_2 {

    /** State of the open view (null when none): b started, p joined, q buffering, t seeking. */
    public static class Flags {
        public boolean b, p, q, t;
    }

    protected Flags a;
    /** Start the view on the first buffering. */
    protected boolean g;
    /** The attached player. */
    protected Object c_3;
    /** Plugin version and name. */
    protected String e_3, f;

    protected a_2() {
        a();
    }

    public void a() {
    }

    public void a(Map<String, Object> options) {
    }

    public void a(Object player) {
        c_3 = player;
        a = new Flags();
    }

    public void a(String message) {
    }

    public void a(String message, String code) {
    }

    public void a(String message, String code, String metadata) {
    }

    public void b() {
        c_3 = null;
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void f() {
    }

    public void g() {
    }

    public void h() {
    }

    public void i() {
    }

    public void j() {
    }

    public void k() {
    }

    public void l() {
    }

    public void m() {
    }

    public void n() {
    }

    public void o() {
    }

    public Double r() {
        return null;
    }

    public Double s() {
        return null;
    }

    public String t() {
        return null;
    }

    public Double u() {
        return null;
    }

    public Double v() {
        return null;
    }

    public String w() {
        return null;
    }
}
