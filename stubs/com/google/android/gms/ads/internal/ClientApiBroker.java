// Stand-in for a Google Mobile Ads internal class, the client API broker: a type only.
package com.google.android.gms.ads.internal;

public class ClientApiBroker {
}
