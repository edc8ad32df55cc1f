// Stand-in for the ad SDK (not served by any registry): its concrete full-screen ad host, declared
// in the app's manifest as the SDK's own manifest would.
package com.tapsdk.tapad.stub.activity;

public class StubActivity extends BaseStubActivity {
}
