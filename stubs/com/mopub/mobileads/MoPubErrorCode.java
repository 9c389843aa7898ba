// Stand-in for the MoPub SDK (not served by any registry here): the stand-in reports no errors.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
