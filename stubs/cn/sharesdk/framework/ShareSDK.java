// Stand-in for ShareSDK's entry point: hands out a Platform by name. No share client is installed here.
package cn.sharesdk.framework;

public final class ShareSDK {

    private ShareSDK() {
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
