// Stand-in for net.sourceforge.zbar.Config (ZBar's Android binding, native code that can't run
// here): the configuration keys this app passes to ImageScanner.setConfig.
package net.sourceforge.zbar;

public class Config {
    public static final int X_DENSITY = 256;
    public static final int Y_DENSITY = 257;
}
