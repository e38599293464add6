// Real pixels on the display stand-in, for the start's picture and the tests that look at a frame
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package com.seltaNor.Arkanoid;

import org.robolectric.annotation.GraphicsMode;
