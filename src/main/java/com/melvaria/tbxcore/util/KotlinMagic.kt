package com.melvaria.tbxcore.util

/**
 * let over several values: block runs only when none of them is null, and its result is
 * returned; otherwise null is returned.
 */
object KotlinMagic {

    /**
     * Inline, so block may use a non-local return. A block that returns null also yields null.
     */
    inline fun <A : Any, B : Any, R> entitiesLet(a: A?, b: B?, block: (A, B) -> R): R? =
        if (a != null && b != null) block(a, b) else null

    inline fun <A : Any, B : Any, C : Any, R> let(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
        if (a != null && b != null && c != null) block(a, b, c) else null

    inline fun <A : Any, B : Any, C : Any, D : Any, R> let(a: A?, b: B?, c: C?, d: D?, block: (A, B, C, D) -> R): R? =
        if (a != null && b != null && c != null && d != null) block(a, b, c, d) else null
}
