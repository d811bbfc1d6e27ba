/*
 * Immutable holder for two values whose equality and hash code come from both components, so it
 * can act as a composite key in hash-based collections.
 */
package com.lansarix.playlet.util;

/**
 * 描述：双参数，比较二者是否相等
 */
public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof Pair)) {
            return false;
        }

        final Pair<F, S> p;
        try {
            p = (Pair<F, S>) o;
        } catch (ClassCastException e) {
            return false;
        }

        return first.equals(p.first) &&
                second.equals(p.second);
    }

    @Override
    public int hashCode() {
        int PRIME = 31;
        int result = 1;
        // Folds both hashes with multiplier 31, giving 31 * (31 + h1) + h2; order matters, so (a,
        // b) and (b, a) usually hash differently.
        result = PRIME * result + first.hashCode();
        result = PRIME * result + second.hashCode();
        return result;
    }

    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<A, B>(a, b);
    }
}
