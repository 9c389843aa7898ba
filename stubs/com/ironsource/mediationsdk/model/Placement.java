// Stand-in for the ironSource SDK (not served by any registry here).
package com.ironsource.mediationsdk.model;

public class Placement {
}
