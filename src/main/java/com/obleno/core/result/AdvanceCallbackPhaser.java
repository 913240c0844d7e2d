package com.obleno.core.result;

import java.util.concurrent.Phaser;

import kotlin.jvm.functions.Function0;

/**
 * Phaser that asks a callback on each advance whether it should terminate.
 */
public final class AdvanceCallbackPhaser extends Phaser {
    public final Function0 advanceCallback;

    public AdvanceCallbackPhaser(Function0<Boolean> callback) {
        super();
        advanceCallback = callback;
    }

    @Override
    public final boolean onAdvance(int phase, int registeredParties) {
        // Returning true terminates the phaser, and a null result from the callback throws on
        // unboxing.
        return (Boolean) advanceCallback.invoke();
    }
}
