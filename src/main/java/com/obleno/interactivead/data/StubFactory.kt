/*
 * Declares an empty class with no state, members or behavior.
 */
package com.obleno.interactivead.data

class StubFactory
