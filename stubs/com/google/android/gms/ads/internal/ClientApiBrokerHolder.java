// Stand-in for a Google Mobile Ads internal class: the holder of the client API broker.
package com.google.android.gms.ads.internal;

public class ClientApiBrokerHolder {
    public static final ClientApiBrokerHolder INSTANCE = new ClientApiBrokerHolder();

    public final ClientApiBroker clientApiBroker = new ClientApiBroker();
}
