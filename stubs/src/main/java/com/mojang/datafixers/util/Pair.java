// Stand-in for Mojang's DataFixerUpper library (com.mojang.datafixers), written for this project's tests and start; not the real library.
package com.mojang.datafixers.util;

/**
 * The accessors here are first() and second(), unlike DataFixerUpper's Pair, which has getFirst()
 * and getSecond().
 */
public record Pair<F, S>(F first, S second) {}
