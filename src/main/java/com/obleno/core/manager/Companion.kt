/*
 * Declares an empty class that has no members, state or behaviour.
 */
package com.obleno.core.manager

class Companion
