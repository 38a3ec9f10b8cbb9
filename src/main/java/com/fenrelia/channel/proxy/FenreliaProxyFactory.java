/*
 * Supplies this channel's integration: each providerProxy call returns a new FenreliaSDK, while the
 * version, name and update-time methods return fixed strings describing the channel.
 */
package com.fenrelia.channel.proxy;

import com.fenrelia.IFenreliaSDK;
import com.fenrelia.IProxyPlatform;
import com.fenrelia.x72.FenreliaSDK;

public class FenreliaProxyFactory implements IProxyPlatform {

    @Override
    public IFenreliaSDK providerProxy() {
        return new FenreliaSDK();
    }

    /**
     * 渠道版本
     * @return
     */
    @Override
    public String providerProxyVersion() {
        return "1";
    }

    /**
     * 渠道名称
     * @return
     */
    @Override
    public String providerProxyName() {
       return  "小七";
    }

    @Override
    public String providerProxyUpdateTime() {
        return "20200304";
    }
}
