package app.engine.storage;

import d.b.c.w.n.j;

import g.h.a.b;
import g.h.b.e_2;

/** Maps a value to its text form. */
public final class JsonEncoder extends e_2 implements b<JsonValue, CharSequence> {
    /**
     * Shared stateless instance; callers need not construct their own.
     */
    public static final JsonEncoder INSTANCE = new JsonEncoder();

    public JsonEncoder() { super(1); }

    @Override
    public CharSequence a(JsonValue value) {
        // Rejects a null value before it is encoded.
        g.h.b.d_2.b(value, "it");
        return j.a(value);
    }
}
