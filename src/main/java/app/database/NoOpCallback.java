package app.database;

import e.b.b.a.a.r;

/**
 * Callback whose method does nothing, for where one is required but no reaction is needed.
 */
public final class NoOpCallback extends r.a {
    @Override
    public void a() { }
}
