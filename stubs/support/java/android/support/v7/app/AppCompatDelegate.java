/* Stand-in for the support library's AppCompatDelegate; the app only declares a field of this type. */
package android.support.v7.app;

public abstract class AppCompatDelegate {
}
