// Stand-in for xUtils 2's BitmapDisplayConfig (com.lidroid.xutils), which the registries don't serve.
package com.lidroid.xutils.bitmap;

/**
 * Display options for BitmapUtils. The app only declares a field of this type and sets nothing.
 */
public class BitmapDisplayConfig {
}
