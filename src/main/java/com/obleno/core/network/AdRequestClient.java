/*
 * Declares the network contract whose results come back only through callbacks, never as return
 * values.
 */
package com.obleno.core.network;

import com.ad.core.macro.MacroContext;
import com.ad.core.utils.phone.ResultIO;

import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Network interface for fetching ads and events.
 */
public interface AdRequestClient {

  /**
   * The completion receives a ResultIO typed over a String paired with a header-style map, and an
   * Error.
   */
  public void fetch(
      String url,
      Double timeoutSeconds,
      Function1<? super ResultIO<Pair<String, Map<String, List<String>>>, Error>, Unit> completion
  );

  /**
   * Takes a MacroContext and no timeout, and reports through a Boolean and String callback instead
   * of a ResultIO.
   */
  public void eventFetch(
      String url,
      MacroContext macroContext,
      Function2<? super Boolean, ? super String, Unit> callback
  );
  public void cancelAll();
}
