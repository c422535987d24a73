package androidx.activity.result;

/**
 * Compile shim for androidx.activity 1.2's ActivityResultLauncher. PictureSelector's selection
 * model names it in an overload of forResult; the app's 2020 androidx stack pins activity 1.1.0,
 * which lacks it. The app only calls forResult(int requestCode), so nothing here ever runs.
 */
public abstract class ActivityResultLauncher<I> {
}
