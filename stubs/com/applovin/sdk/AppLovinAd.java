// Stand-in for the AppLovin SDK (outside code): only the members this project calls.
package com.applovin.sdk;

public interface AppLovinAd {
}
