/*
 * Declares an empty class with no members and no behavior.
 */
package com.obleno.interactivead.data

class EmptyRegistry
