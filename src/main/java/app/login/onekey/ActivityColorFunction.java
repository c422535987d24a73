/*
 * Wraps an Activity as a one-argument Kotlin function that turns a color resource id into a color
 * int with ContextCompat.getColor, using that Activity as the Context.
 */
package app.login.onekey;

import android.app.Activity;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import androidx.core.content.ContextCompat;

public final class ActivityColorFunction extends Lambda<Integer> implements Function1<Integer, Integer> {

    public final Activity activity;

    public ActivityColorFunction(Activity activity) {
        // Arity 1 is passed to the Kotlin Lambda base to match Function1.
        super(1);
        this.activity = activity;
    }

    public final int getColor(int colorRes) {
        return ContextCompat.getColor(this.activity, colorRes);
    }

    @Override
    public Integer invoke(Integer colorRes) {
        return getColor(colorRes.intValue());
    }
}
