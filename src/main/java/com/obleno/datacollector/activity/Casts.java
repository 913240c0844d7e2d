package com.obleno.datacollector.activity;

public abstract class Casts
{
  // Only a null value passes; anything else is rejected as a failed cast.
  public static void requireNull(Object o)
  {
    boolean b = o == null;
    // Throws with no message, so only the exception type tells callers what failed.
    if (!b)
      throw new ClassCastException();
    return;
  }
}
