/* Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): it shows no ads and calls no listener back. */
package com.applovin.mediation;

public interface MaxError {
}
