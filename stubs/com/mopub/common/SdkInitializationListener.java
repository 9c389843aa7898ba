// Stand-in for the MoPub SDK (not served by any registry here).
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
