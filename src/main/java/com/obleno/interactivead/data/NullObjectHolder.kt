/*
 * Declares an empty class with no state or members of any kind.
 */
package com.obleno.interactivead.data

class NullObjectHolder
