// Stand-in for AppUpdater's UpdateFrom enum.
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
