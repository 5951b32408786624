/*
 * Stand-in for the support library's Fragment, served only from a registry this build can't reach.
 * It is the framework's own Fragment, which does the same work on the API levels this app runs on.
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
