package io.flutter.view;

import java.io.File;

/**
 * Stand-in for the Flutter loader helper io.flutter.view.FlutterMain (替身).
 * Flutter assets sit in the APK under assets/flutter_assets/.
 */
public class FlutterMain {

    public static String getLookupKeyForAsset(String asset) {
        return "flutter_assets" + File.separator + asset;
    }
}
