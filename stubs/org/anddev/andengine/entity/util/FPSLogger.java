// Stand-in for AndEngine's FPSLogger (org.anddev.andengine.entity.util): the frame-rate logger; with no frames it logs nothing.
package org.anddev.andengine.entity.util;

import org.anddev.andengine.engine.handler.IUpdateHandler;

public class FPSLogger implements IUpdateHandler {
}
