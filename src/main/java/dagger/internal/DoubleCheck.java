package dagger.internal;

import javax.inject.Provider;

// Caches the first value produced by the wrapped provider.
public final class DoubleCheck<T> implements Provider<T> {
    // Marks that no value has been produced yet.
    public static final Object UNINITIALIZED = new Object();
    /**
     * Starts as the sentinel; once set to a result it never goes back, which is what lets get skip
     * the lock.
     */
    public volatile Object instance = UNINITIALIZED;
    /**
     * Cleared only after a successful get; if the provider throws, it stays set and the next get
     * tries again.
     */
    public volatile Provider<T> provider;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    /**
     * A provider that re-enters get through a cycle may store instance first; a second, different result
     * is then rejected.
     */
    public static Object reentrantCheck(Object current, Object result) {
        // The same reference is accepted, so a cycle that hands back the cached object does not
        // fail.
        if (current != UNINITIALIZED && current != result) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current
                    + " & " + result + ". This is likely due to a circular dependency.");
        }
        return result;
    }

    /**
     * An existing caching wrapper is returned as is, so a provider is never wrapped twice.
     */
    public static <P extends Provider<T>, T> Provider<T> provider(P provider) {
        if (provider == null) {
            // throw null raises a NullPointerException.
            throw null;
        }
        if (provider instanceof DoubleCheck) {
            return provider;
        }
        return new DoubleCheck<>(provider);
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        // The volatile read keeps the cached path lock-free; the re-read under the lock stops two
        // threads both calling the provider.
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = provider.get();
                    // The field is read again because provider.get may have set it through a
                    // recursive get on this same instance.
                    reentrantCheck(this.instance, result);
                    this.instance = result;
                    // Dropping the provider lets it be collected; it is never called again.
                    provider = null;
                }
            }
        }
        // Unchecked because instance is typed Object so it can also hold the sentinel.
        return (T) result;
    }
}
