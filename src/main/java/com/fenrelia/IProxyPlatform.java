/*
 * A channel's entry point: KYPlatform creates the channel's factory and takes its IFenreliaSDK,
 * along with the version, name and update time that describe the channel.
 */
package com.fenrelia;

public interface IProxyPlatform {

    IFenreliaSDK providerProxy();

    String providerProxyVersion();

    String providerProxyName();

    String providerProxyUpdateTime();
}
