// Stand-in for the Android support library annotation ColorRes: a marker with no behaviour.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ColorRes {
}
