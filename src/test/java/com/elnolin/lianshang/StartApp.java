package com.elnolin.lianshang;

import com.elnolin.lianshang.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;

/**
 * The start command (README: mvn -B test -Dtest=StartApp): starts the app as its host does, lets it run through
 * the screens it opens by itself, printing each, and writes the last one to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws IOException {
        AppHost host = new AppHost();
        host.launch();
        host.screenshot(new File("target/start.png"));
        System.out.println("[host] last screen written to target/start.png");
    }
}
