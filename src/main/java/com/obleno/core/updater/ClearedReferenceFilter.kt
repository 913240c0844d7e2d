package com.obleno.core.updater

import java.lang.ref.WeakReference

// Matches references whose target has already been garbage collected
internal object ClearedReferenceFilter : (WeakReference<out Any>) -> Boolean {

  /**
   * Returns true for a cleared reference, so it suits removal rather than keeping.
   */
  override fun invoke(value: WeakReference<out Any>): Boolean {
    return value.get() == null
  }
}
