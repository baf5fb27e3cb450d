// Stand-in for the library listener that AppUpdaterUtils.start() hands to the version check:
// no update is ever found, so it has nothing to hand on.
package com.github.javiersantos.appupdater;

public class LibraryListener {
    public LibraryListener(AppUpdaterUtils updater) {
    }
}
