// Stand-in for AndEngine's IUpdateHandler (org.anddev.andengine.engine.handler): something registered for updates; this engine runs no update loop.
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
}
