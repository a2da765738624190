/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package com.garvavo.cropwiki.callbacks;

public interface Marker {
}
