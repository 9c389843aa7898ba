// Stand-in for the Facebook Audience Network SDK (not served by any registry here).
package com.facebook.ads;

public interface Ad {
}
