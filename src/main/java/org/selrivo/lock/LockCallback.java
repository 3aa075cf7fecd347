package org.selrivo.lock;

/**
 * Holds no members; implementing it adds no methods.
 */
public interface LockCallback {
}
