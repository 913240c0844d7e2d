/*
 * An empty class with no members and no behavior.
 */
package com.obleno.core.download

class StaticHolder
