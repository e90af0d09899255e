package e.a;

import javax.inject.Provider;

// Caches the first value produced by the wrapped provider.
public final class a<T> implements Provider<T> {
    // Marks that no value has been produced yet.
    public static final Object c = new Object();
    public volatile Object b = c;
    public volatile Provider<T> a;

    public a(Provider<T> provider) {
        a = provider;
    }

    /**
     * A provider that re-enters get through a cycle may store b first; a second, different result
     * is then rejected.
     */
    public static Object a(Object current, Object result) {
        if (current != c && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current
                    + " & " + result + ". This is likely due to a circular dependency.");
        }
        return result;
    }

    /**
     * An existing caching wrapper is returned as is, so a provider is never wrapped twice.
     */
    public static <P extends Provider<T>, T> Provider<T> a(P provider) {
        if (provider == null) {
            throw null;
        }
        if (provider instanceof a) {
            return provider;
        }
        return new a<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The volatile read keeps the cached path lock-free; the re-read under the lock stops two
        // threads both calling the provider.
        Object result = this.b;
        if (result == c) {
            synchronized (this) {
                result = this.b;
                if (result == c) {
                    result = a.get();
                    a(this.b, result);
                    this.b = result;
                    // Dropping the provider lets it be collected; it is never called again.
                    a = null;
                }
            }
        }
        return (T) result;
    }
}
