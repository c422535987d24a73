/*
 * Serves Flutter asset bytes to Dart and applies one bundled font to native views. On attach the
 * plugin keeps the binding and registers itself on the "zhuanyu/AssetPlugin" channel. A "getAsset"
 * call maps the Dart asset path to its Android asset key through resolveAssetPath, reads the whole
 * file through the AssetManager and answers with the raw bytes. loadFont and applyFont use the
 * same path mapping to build a Typeface and need only a Context, not an attached engine.
 */
package app.asset;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.graphics.drawable.IconCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterMain;

public final class AssetPlugin implements MethodChannel.MethodCallHandler, FlutterPlugin {

    /**
     * Converts a path as written in the Flutter asset list into the key under which the Android
     * AssetManager stores it. This lets native code open files that Dart refers to by their
     * Flutter path.
     */
    public final String resolveAssetPath(String path) {
        String key = FlutterMain.getLookupKeyForAsset(path);
        Intrinsics.checkExpressionValueIsNotNull(key, "FlutterMain.getLookupKeyForAsset(path)");
        return key;
    }

    public Context context;
    public FlutterPlugin.FlutterPluginBinding binding;

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        // Kept for getAsset, which reads the application context from the binding on every call
        // rather than from the context field.
        this.binding = binding;
        context = binding.getApplicationContext();
        BinaryMessenger messenger = binding.getBinaryMessenger();
        Intrinsics.checkExpressionValueIsNotNull(messenger, "binding.binaryMessenger");
        new MethodChannel(messenger, "zhuanyu/AssetPlugin").setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        Intrinsics.checkParameterIsNotNull(binding, "binding");
        // Only the binding is cleared; context keeps its value. A getAsset call that arrives after
        // this finds a null binding and throws NullPointerException, which the catch block
        // rethrows instead of answering as an error.
        this.binding = null;
    }

    //implement MethodCallHandler
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(result, "result");
            String method = call.method;
            if (method != null) {
                // Only a method name equal to "getAsset" is handled. Any other name, or a null
                // one, leaves without calling result.
                switch (method.hashCode()) {
                    case 1948946746:
                        if (method.equals("getAsset")) {
                            Object obj = call.argument("path");
                            // A missing path argument throws NullPointerException. Since that is
                            // not an IOException, the catch below rethrows it rather than
                            // replying.
                            if (obj == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Intrinsics.checkExpressionValueIsNotNull(obj, "call.argument<String>(\"path\")!!");
                            Intrinsics.checkParameterIsNotNull((String)obj, "path");
                            FlutterPlugin.FlutterPluginBinding currentBinding = this.binding;
                            if (currentBinding == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                            Context appContext = currentBinding.getApplicationContext();
                            Intrinsics.checkExpressionValueIsNotNull(appContext, "binding!!.applicationContext");
                            AssetManager assetManager = appContext.getAssets();
                            Intrinsics.checkExpressionValueIsNotNull(assetManager, "binding!!.applicationContext.assets");
                            // openFd works only for assets stored uncompressed in the APK. A
                            // compressed or absent asset throws FileNotFoundException, an
                            // IOException, so the Dart caller receives a "getAsset" error.
                            AssetFileDescriptor descriptor = assetManager.openFd(resolveAssetPath((String)obj));
                            Intrinsics.checkExpressionValueIsNotNull(descriptor, "assetManager.openFd(key)");
                            byte[] bytes;
                            try {
                                FileInputStream inputStream = descriptor.createInputStream();
                                try {
                                    // Reads the whole asset into one array, which is what the
                                    // reply sends whether or not the bytes decode as a bitmap.
                                    bytes = ByteStreamsKt.readBytes(inputStream);
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                    if (bitmap != null) {
                                        IconCompat.createWithBitmap(bitmap);
                                    }
                                } finally {
                                    // The inner finally closes the stream before the outer one
                                    // closes the descriptor, and both run even when reading
                                    // throws.
                                    inputStream.close();
                                }
                            } finally {
                                descriptor.close();
                            }
                            // The Dart side gets the asset's bytes.
                            result.success(bytes);
                            break;
                        }
                }
            }
        } catch (Throwable thrown) {
            // An asset that can't be opened (FileNotFoundException from openFd) is answered as an error.
            if (thrown instanceof IOException) {
                result.error("getAsset", thrown.getMessage(), null);
                return;
            }
            // Lets other checked exceptions leave this method, which
            // cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new Typeface on every call. Typeface.createFromAsset throws a RuntimeException when
     * the mapped asset cannot be found.
     */
    public final Typeface loadFont(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        String filePath = "assets/fonts/WeChatNumber-170206.ttf";
        String name = resolveAssetPath(filePath);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), name);
        Intrinsics.checkExpressionValueIsNotNull(typeface, "Typeface.createFromAsset(context.assets, name)");
        return typeface;
    }


    public final void applyFont(Context context, TextView... views) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(views, "views");
        // The font is loaded once and the same Typeface is set on every view, so three views share
        // one load. With no views the font is still loaded.
        Typeface typeface = loadFont(context);
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable is erased, so it checks nothing at runtime and the
        // original throwable propagates unchanged. The RuntimeException return type, with T
        // inferred as unchecked, only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
