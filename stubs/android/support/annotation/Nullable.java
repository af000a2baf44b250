// Stand-in for the Android support annotations' Nullable: marks a value that may be null.
package android.support.annotation;

public @interface Nullable {
}
